/*
 * Tests that cached native ads bind into MyNativeAd views and the screens that hold them. The
 * first test fills the home_ad slot and binds the ad by hand. It checks the shown fields and the
 * impression and click counts, and that a click clears MainActivity.homeAdLoaded and refills the
 * slot. The second test checks that MainActivity and ResultActivity keep the ad they bound through
 * pause, resume and background loads.
 */
package com.dalbevo.vpnfaster.vpnhello.ads;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbevo.vpnfaster.vpnhello.App;
import com.dalbevo.vpnfaster.vpnhello.Host;
import com.dalbevo.vpnfaster.vpnhello.activity.MainActivity;
import com.dalbevo.vpnfaster.vpnhello.activity.ResultActivity;
import com.google.android.gms.ads.nativead.NativeAd;
import com.hellovpn.unlimitedspeed.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.ads.AdCacheManager;
import app.core.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class MyNativeAdTest {
    @Rule
    public Host host = new Host();

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void bindFillsTheViewsAndCountsImpressionAndClick() {
        Host.idle();
        AdCacheManager.getInstance().preLoadSlot("home_ad");
        // The ad SDK used here answers loads through a main-looper post, so the test idles before
        // taking the ad.
        Host.idle();
        NativeAd ad = (NativeAd) AdCacheManager.getInstance().takeFirstValidAd("home_ad").getAd();
        MyNativeAd view = new MyNativeAd(App.Companion.getAppContext());
        // This is set true first so that the click's clearing of the flag can be seen.
        MainActivity.homeAdLoaded = true;
        view.bindNativeAd(ad);
        assertEquals(View.VISIBLE, view.findViewById(R.id.native_ad).getVisibility());
        // The headline equals the ad's unit id here, so the title also shows which unit filled the
        // slot.
        assertEquals("unit/home/high", text(view, R.id.tv_title));
        assertEquals(ad.getBody(), text(view, R.id.tv_content));
        assertEquals(ad.getCallToAction(), text(view, R.id.btn_install));
        assertNotNull(((ImageView) view.findViewById(R.id.iv_left)).getDrawable());
        // Binding reports one impression, which is counted as one show.
        assertEquals(1, AppPrefs.getInstance().getAdsShowCount());

        view.findViewById(R.id.btn_install).performClick();
        assertEquals(1, AppPrefs.getInstance().getAdsClickCount());
        assertFalse(MainActivity.homeAdLoaded);
        Host.idle();
        // After the click, the slot is loaded again and holds a valid ad once the load answer is
        // delivered.
        assertTrue(AdCacheManager.getInstance().hasValidCache("home_ad"));
    }

    @Test
    public void screensBindTheirAdsAndKeepThoseThatArriveInTheBackground() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Host.idle();
        NativeAd homeAd = main.get().nativeAd;
        assertTrue(MainActivity.homeAdLoaded);
        assertEquals("unit/home/high", text(main.get().nativeAdView, R.id.tv_title));
        main.pause().resume();
        Host.idle();
        // A pause and resume must not replace the ad already bound.
        assertSame(homeAd, main.get().nativeAd);

        ActivityController<ResultActivity> result = Robolectric.buildActivity(ResultActivity.class).setup();
        NativeAd resAd = result.get().nativeAd;
        assertEquals("unit/res/high", text(result.get().binding.nativeAdView, R.id.tv_title));
        // A load made while paused must not swap the visible ad; the new ad is expected to stay in
        // the res_ad cache instead.
        result.pause().get().loadResultAd();
        Host.idle();
        assertSame(resAd, result.get().nativeAd);
        assertTrue(AdCacheManager.getInstance().hasValidCache("res_ad"));
    }
}
