/*
 * Tests what happens when the app comes back after all its activities have stopped. The leave
 * helper builds an activity, marks the home ad as loaded, and stops the activity so the app has
 * none active. It then runs the Host clock for the away time and starts the activity again. Six
 * seconds away from MainActivity opens the splash, clears homeAdLoaded and sets hotStart. One
 * second away opens nothing. Over an AdActivity no splash opens, and the ad activity is finished.
 */
package com.dalbevo.vpnfaster.vpnhello;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.dalbevo.vpnfaster.vpnhello.activity.MainActivity;
import com.dalbevo.vpnfaster.vpnhello.activity.SplashActivity;
import com.google.android.gms.ads.AdActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HotStartTest {
    @Rule
    public Host host = new Host();

    private final App app = (App) RuntimeEnvironment.getApplication();

    private <T extends Activity> ActivityController<T> leave(Class<T> type, long awayMs) {
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        // Set before leaving, so each test can see whether coming back clears it.
        MainActivity.homeAdLoaded = true;
        controller.pause().stop();
        assertFalse(app.getHasActiveActivities());
        host.run(Duration.ofMillis(awayMs));
        controller.start();
        assertTrue(app.getHasActiveActivities());
        return controller;
    }

    @Test
    public void awayForMoreThanFiveSecondsOpensTheSplash() {
        leave(MainActivity.class, 6000);
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(MainActivity.homeAdLoaded);
        assertTrue(App.Companion.getHotStart());
    }

    @Test
    public void backWithinFiveSecondsOpensNoSplash() {
        ActivityController<MainActivity> main = leave(MainActivity.class, 1000);
        // 4.5 seconds spent in the foreground do not count as time away. The stop and start that
        // follow at once are an absence of no length, so no splash opens.
        host.run(Duration.ofMillis(4500));
        main.stop().start();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(MainActivity.homeAdLoaded);
    }

    @Test
    public void noSplashOverTheAdAndAnAdLeftOpenIsClosed() {
        ActivityController<AdActivity> ad = leave(AdActivity.class, 6000);
        assertTrue(ad.get().isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(App.Companion.getHotStart());
    }
}
