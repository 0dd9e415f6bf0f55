/*
 * Stand-in for the VPN engine's server profile: only the name the app shows, and the expanded
 * profile whose main entry Core.currentProfile gives.
 */
package com.github.shadowsocks.database

class Profile(var name: String? = null)

class ExpandedProfile(val main: Profile)
