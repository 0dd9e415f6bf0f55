package com.dalbevo.vpnfaster.vpnhello;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dalbevo.vpnfaster.vpnhello.activity.MainActivity;
import com.google.android.gms.ads.MobileAds;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import app.ads.AdCacheManager;
import app.core.AppPrefs;
import app.core.RemoteConfigManager;

/**
 * Plays the part of Android for the app: starts the activities the app asks for, on top of the
 * one that asked, stops what they cover and destroys what finishes, while the clock runs. As a
 * rule it also ends the process after each test: the app's singletons start anew in the next.
 */
public class Host extends ExternalResource {
    public final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    public final List<String> shown = new ArrayList<>();

    public Activity top() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    public Activity start(Intent intent) {
        ActivityController<? extends Activity> covered = stack.peek();
        if (covered != null) covered.pause();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass(intent), intent).setup();
        stack.push(controller);
        if (covered != null) covered.stop();
        String name = controller.get().getClass().getSimpleName();
        shown.add(name);
        System.out.println("screen: " + name);
        return controller.get();
    }

    /** Lets the clock run for the given time, in steps, handling starts and finishes on the way. */
    public void run(Duration duration) {
        for (long ms = 0; ms < duration.toMillis(); ms += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            settle();
        }
    }

    /** Runs what is due, after a few frames, so a pending layout does not hold back the queue. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            start(next);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Below the top every activity is stopped, so a new top after the removals needs a restart.
        ActivityController<? extends Activity> top = stack.peek();
        for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
            if (c.get().isFinishing()) {
                if (c == stack.peek()) c.pause().stop();
                c.destroy();
                stack.remove(c);
            }
        }
        if (stack.peek() != top && stack.peek() != null) stack.peek().restart().resume();
    }

    /** Frames wait for the clock, so animations take their real time. */
    @Override
    protected void before() {
        ShadowChoreographer.setPaused(true);
    }

    @Override
    protected void after() {
        AppPrefs.instance = null;
        AdCacheManager.instance = null;
        RemoteConfigManager.instance = null;
        MainActivity.homeAdLoaded = false;
        App.Companion.setHotStart(false);
        MobileAds.initialized = false;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
