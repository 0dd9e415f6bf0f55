/*
 * Runs a cold start end to end under the Host. The application and Mobile Ads are initialised, and
 * the default ads config loads. The launcher intent then opens the splash, which shows a
 * full-screen ad within four seconds; closing the ad leads to MainActivity. A click on the switch
 * then connects, and the result screen shows the result ad's title with the ad container
 * invisible.
 */
package com.dalbevo.vpnfaster.vpnhello;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import com.dalbevo.vpnfaster.vpnhello.activity.MainActivity;
import com.dalbevo.vpnfaster.vpnhello.activity.ResultActivity;
import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.MobileAds;
import com.hellovpn.unlimitedspeed.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import app.ads.AdCacheManager;
import app.core.AppPrefs;
import app.core.ServerRegistry;

/** Starts the app as a user would and prints each screen; README's start command. */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {
    @Rule
    public Host host = new Host();

    @Test
    public void coldStartReachesMainScreen() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.instance);
        assertTrue(MobileAds.initialized);
        assertEquals(R.mipmap.ic_uk, ServerRegistry.getFlagResource("London"));
        AppPrefs.getInstance().incrementAdsClickCount();
        assertEquals(1, AppPrefs.getInstance().getAdsClickCount());
        // Lets the start-up config load finish before the show limit of 30 is read.
        Host.idle();
        assertEquals(30, AdCacheManager.getInstance().adsConfig.getUpperShowTimes());

        host.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertTrue(app.getHasActiveActivities());
        host.run(Duration.ofSeconds(4));
        assertTrue(host.top() instanceof AdActivity);
        // Closing the ad lets settle destroy it, and MainActivity follows within the next second.
        host.top().finish();
        host.run(Duration.ofSeconds(1));
        assertEquals(List.of("SplashActivity", "AdActivity", "MainActivity"), host.shown);

        ((MainActivity) host.top()).combinationButton.performClick();
        // 1.1 seconds covers the engine's connect transition, the same wait MainActivityTest uses.
        host.run(Duration.ofMillis(1100));
        ResultActivity result = (ResultActivity) host.top();
        assertEquals("unit/res/high", ((TextView) result.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.INVISIBLE, result.binding.adContainer.getVisibility());
    }
}
