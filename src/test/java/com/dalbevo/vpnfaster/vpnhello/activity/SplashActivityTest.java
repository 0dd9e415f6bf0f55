/*
 * Robolectric tests of the splash screen's timing. They check that an app-open ad shows near the
 * three-second mark and MainActivity opens only after the ad is dismissed. Without an ad,
 * MainActivity opens at three seconds, a splash finished early opens nothing, and the progress bar
 * fills over ten seconds. Each test starts the splash, advances time with host.run and checks
 * host.shown, which the assertions read as the names of the opened screens in order.
 */
package com.dalbevo.vpnfaster.vpnhello.activity;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.dalbevo.vpnfaster.vpnhello.Host;
import com.hellovpn.unlimitedspeed.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.Set;

import app.ads.AdCacheManager;
import app.core.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Rule
    public Host host = new Host();

    private void startSplash() {
        Host.idle();
        host.start(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
    }

    @Test
    public void openAdShowsAfterThreeSecondsAndItsDismissalOpensMain() {
        startSplash();
        // Running 2900 ms and then 200 ms more brackets the three-second mark: only the splash at
        // 2.9 s, and the ad by 3.1 s.
        host.run(Duration.ofMillis(2900));
        assertEquals(List.of("SplashActivity"), host.shown);
        host.run(Duration.ofMillis(200));
        assertEquals(List.of("SplashActivity", "AdActivity"), host.shown);
        assertEquals(1, AppPrefs.getInstance().getAdsShowCount());
        assertEquals(Set.of("home_ad", "conn_ad", "res_ad"), AdCacheManager.getInstance().adCache.keySet());
        ((ViewGroup) host.top().findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertEquals(1, AppPrefs.getInstance().getAdsClickCount());
        // The progress ends while the ad shows: no MainActivity until the ad is closed.
        host.run(Duration.ofSeconds(10));
        assertEquals(2, host.shown.size());
        // Finishing the ad screen reports its dismissal, and only that lets MainActivity follow.
        host.top().finish();
        host.run(Duration.ofSeconds(5));
        assertEquals(List.of("SplashActivity", "AdActivity", "MainActivity"), host.shown);
    }

    @Test
    public void withoutAnAdMainOpensAfterThreeSeconds() {
        // The test expects five recorded clicks to keep the open ad from showing, so MainActivity
        // follows the splash directly.
        for (int i = 0; i < 5; i++) AppPrefs.getInstance().incrementAdsClickCount();
        startSplash();
        host.run(Duration.ofMillis(2900));
        assertEquals(1, host.shown.size());
        host.run(Duration.ofMillis(200));
        assertEquals(List.of("SplashActivity", "MainActivity"), host.shown);
    }

    @Test
    public void leavingTheSplashOpensNoMain() {
        startSplash();
        host.top().finish();
        host.run(Duration.ofSeconds(11));
        assertEquals(List.of("SplashActivity"), host.shown);
    }

    @Test
    public void progressRunsToHundredOverTenSecondsThenOpensMain() {
        // With no ad config the open-ad load never answers.
        Host.idle();
        // This is cleared after Host.idle and before start, so the splash begins its open-ad load
        // with no config.
        AdCacheManager.getInstance().adsConfig = null;
        host.start(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        ProgressBar bar = host.top().findViewById(R.id.pb_splash);
        host.run(Duration.ofSeconds(5));
        // Five seconds of a ten-second run gives 5000 / 10000 × 100 = 50, and the range leaves
        // room on either side.
        assertTrue(bar.getProgress() >= 45 && bar.getProgress() <= 55);
        assertEquals(1, host.shown.size());
        // This brings the total to 10.2 s, just past the end of the run.
        host.run(Duration.ofMillis(5200));
        assertEquals(100, bar.getProgress());
        assertEquals(List.of("SplashActivity", "MainActivity"), host.shown);
    }
}
