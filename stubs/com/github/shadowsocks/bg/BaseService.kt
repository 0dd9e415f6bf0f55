/*
 * Stand-in for the VPN engine's BaseService: only the service states the app shows.
 */
package com.github.shadowsocks.bg

object BaseService {
    enum class State { Idle, Connecting, Connected, Stopping, Stopped }
}
