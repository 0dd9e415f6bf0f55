/*
 * Stand-in for the VPN engine's Core (the engine is a device-level VPN service and is not rebuilt
 * here). It keeps the service state in this process and moves it through Connecting to Connected
 * and Stopping to Stopped on the main looper, tells the listeners of each change, holds the current
 * profile, makes the engine's notification channel and gives the WorkManager configuration.
 */
package com.github.shadowsocks

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.work.Configuration
import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.database.ExpandedProfile
import kotlin.reflect.KClass

object Core {
    /** How long the stand-in's service takes to connect or to stop. */
    const val SWITCH_DELAY_MS = 1000L

    fun interface StateListener {
        fun stateChanged(state: BaseService.State)
    }

    lateinit var app: Application
    var currentProfile: ExpandedProfile? = null
    var state = BaseService.State.Idle
        private set
    private val listeners = LinkedHashSet<StateListener>()
    private lateinit var handler: Handler

    val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    /** The stand-in posts no notification, so the screen it would open goes unused. */
    fun init(app: Application, @Suppress("UNUSED_PARAMETER") configureClass: KClass<out Any>) {
        this.app = app
        // A new process starts with the service idle and nobody listening.
        handler = Handler(Looper.getMainLooper())
        state = BaseService.State.Idle
        listeners.clear()
        updateNotificationChannels()
    }

    fun updateNotificationChannels() {
        if (Build.VERSION.SDK_INT < 26) return
        app.getSystemService(NotificationManager::class.java)!!.createNotificationChannel(
            NotificationChannel("service-vpn", "VPN service", NotificationManager.IMPORTANCE_LOW))
    }

    fun addStateListener(listener: StateListener) = listeners.add(listener)

    fun removeStateListener(listener: StateListener) = listeners.remove(listener)

    fun startService() {
        if (state != BaseService.State.Idle && state != BaseService.State.Stopped) return
        switchTo(BaseService.State.Connecting, BaseService.State.Connected)
    }

    fun stopService() {
        if (state != BaseService.State.Connecting && state != BaseService.State.Connected) return
        switchTo(BaseService.State.Stopping, BaseService.State.Stopped)
    }

    private fun switchTo(now: BaseService.State, then: BaseService.State) {
        handler.removeCallbacksAndMessages(null)
        changeState(now)
        handler.postDelayed({ changeState(then) }, SWITCH_DELAY_MS)
    }

    private fun changeState(newState: BaseService.State) {
        state = newState
        listeners.toList().forEach { it.stateChanged(newState) }
    }
}
