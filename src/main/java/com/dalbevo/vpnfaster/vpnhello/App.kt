/*
 * Sets up the application. Core is initialised in every process, but the rest of onCreate runs
 * only in the process whose name equals the package name: MMKV, the server registry, Firebase,
 * remote config, ads and the daily counters. The inner lifecycle callback counts started
 * activities. When the count drops to zero it arms a five-second timer, and if no activity starts
 * before the timer fires, the next activity start opens the splash screen. The companion fields
 * are set in onCreate so that other code can reach the application statically.
 */
package com.dalbevo.vpnfaster.vpnhello

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import com.github.shadowsocks.Core
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.MobileAds
import com.dalbevo.vpnfaster.vpnhello.activity.MainActivity
import com.dalbevo.vpnfaster.vpnhello.activity.SplashActivity
import com.tencent.mmkv.MMKV
import com.google.firebase.FirebaseApp
import app.core.ServerRegistry
import app.core.AppPrefs
import app.core.RemoteConfigManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@SuppressLint("LogNotTimber")
class App : Application(), androidx.work.Configuration.Provider {
    val core = Core
    /**
     * Incremented in onActivityStarted and decremented in onActivityStopped, so it counts
     * activities that are started but not yet stopped; hasActiveActivities reads it.
     */
    private var activityCount = 0

    inner class ActivityLifecycle : ActivityLifecycleCallbacks {
        /**
         * Set to true only by the delayed job, and consumed and reset by the next
         * onActivityStarted.
         */
        var shouldShowSplash = false
        var started = false
        /**
         * The pending five-second check, launched when the count reaches zero and cancelled by any
         * later start.
         */
        var hotStartJob: Job? = null

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            Log.d(
                "activityLife",
                "activityLife---onActivityCreated: ---${activity::class.simpleName}"
            )
        }

        override fun onActivityDestroyed(activity: Activity) {
            Log.d(
                "activityLife",
                "activityLife---onActivityDestroyed: ---${activity::class.simpleName}"
            )
        }

        @SuppressLint("LogNotTimber")
        override fun onActivityPaused(activity: Activity) {
            Log.d(
                "activityLife",
                "activityLife---onActivityPaused: ---${activity::class.simpleName}--$activityCount"
            )
        }

        @SuppressLint("LogNotTimber")
        override fun onActivityResumed(activity: Activity) {
            Log.d(
                "activityLife",
                "activityLife---onActivityResumed: ---" + activity::class.simpleName + "--" + activityCount
            )
        }

        @SuppressLint("LogNotTimber")
        override fun onActivityStarted(activity: Activity) {
            activityCount += 1
            Log.d(
                "activityLife",
                "activityLife---onActivityStarted: ---" + activity::class.simpleName + "--" + activityCount
            )
            // Cancelling the pending job first means a return within five seconds never arms the
            // splash.
            hotStartJob?.cancel()
            started = true
            if (shouldShowSplash) {
                shouldShowSplash = false
                MainActivity.homeAdLoaded = false
                // Không mở Splash khi đang vào Splash hoặc đang ở trong AdActivity
                when (activity) {
                    is SplashActivity -> return
                    is AdActivity -> return
                }

                // The splash opens on top of whichever activity just came up, for example
                // MainActivity returning after more than five seconds in the background.
                val newIntent = Intent(activity, SplashActivity::class.java)
                activity.startActivity(newIntent)
            }
        }


        @SuppressLint("LogNotTimber")
        override fun onActivityStopped(activity: Activity) {
            activityCount -= 1
            Log.d(
                "activityLife",
                "activityLife---onActivityStopped: ---" + activity::class.simpleName + "--" + activityCount
            )
            // When one activity opens another, the new one usually starts before the old one
            // stops, so the count goes 1 to 2 to 1 and reaches zero only when no activity of the
            // app is started.
            if (activityCount == 0) {
                shouldShowSplash = false
                started = false
                // When the last visible activity stops, wait 5 seconds; if nothing starts again in
                // that time, the next start shows the splash. The wait runs on the main thread, where
                // the starts read and cancel it.
                hotStartJob = GlobalScope.launch(Dispatchers.Main) {
                    delay(5000)
                    // If the stopped activity was finished or destroyed during the wait, nothing
                    // is armed.
                    if (activity.isDestroyed || activity.isFinishing) return@launch
                    // started is a second guard: after any start since the app left, the rest is
                    // skipped.
                    if (started) return@launch
                    shouldShowSplash = true

                    // Không mở Splash khi đang vào AdActivity và đóng AdActivity đi
                    if (activity is MainActivity) {
                        // The companion flag is set only when the last activity was MainActivity;
                        // nothing in this code clears it.
                        hotStart = true
                    }
                    Log.d(
                        "activityLife",
                        "activityLife---onActivityStopped:---HotStart--$shouldShowSplash "
                    )
                    // An ad activity left in the background is finished once the splash is armed.
                    if (activity is AdActivity) {
                        activity.finish()
                    }
                }
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

    }

    /**
     * Scans the running app processes for one with this pid; it returns null if the list is null
     * or no entry matches.
     */
    fun getProcessName(pid: Int): String? {
        val am = getSystemService(ACTIVITY_SERVICE) as ActivityManager

        val processes = am.runningAppProcesses ?: return null

        for (info in processes) {
            if (info.pid == pid) return info.processName
        }
        return null
    }

    /**
     * True while at least one activity is started; each read also logs the current count.
     */
    val hasActiveActivities: Boolean
        get() {
            Log.d(
                "activityLife",
                "activityLife---activityCount: $activityCount"
            )
            return activityCount > 0

        }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        core.updateNotificationChannels()
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned before the process check, so these are set in secondary processes too.
        appContext = this
        instance = this
        core.init(this, MainActivity::class)

        // A null or different name means a secondary process, which keeps only the Core
        // initialisation above.
        if (getProcessName(android.os.Process.myPid()) != packageName) return

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        // Setup activity lifecycle callbacks
        registerActivityLifecycleCallbacks(ActivityLifecycle())

        // Init MMKV
        MMKV.initialize(this)
        ServerRegistry.populate()
        FirebaseApp.initializeApp(this)
        RemoteConfigManager.getInstance().fetchRemoteConfig()
        //AdMob
        MobileAds.initialize(this)
        AppPrefs.getInstance().resetDailyCountersIfNeeded()
    }

    companion object {
        lateinit var appContext: Context
        lateinit var instance: App
        var hotStart = false

    }

    /**
     * WorkManager takes its configuration from Core rather than building one here.
     */
    override fun getWorkManagerConfiguration() = Core.workManagerConfiguration
}
