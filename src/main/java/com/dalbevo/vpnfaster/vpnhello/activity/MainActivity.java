/*
 * Drives the home screen from the VPN engine's state. onCreate draws the current state first and
 * then registers as a listener, so every later change arrives through stateChanged. That method
 * redraws both switch views and, on Connected or Stopped, opens the result screen with a result
 * extra of 1 or 0. A click on the switch starts the engine from Idle or Stopped and stops it from
 * Connected. The home ad is loaded on each resume until the static homeAdLoaded flag is set.
 * onDestroy unregisters the listener and destroys the bound ad.
 */
package com.dalbevo.vpnfaster.vpnhello.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.github.shadowsocks.Core;
import com.github.shadowsocks.bg.BaseService;
import com.google.android.gms.ads.nativead.NativeAd;
import com.hellovpn.unlimitedspeed.R;
import com.dalbevo.vpnfaster.vpnhello.App;
import com.dalbevo.vpnfaster.vpnhello.BaseActivity;
import com.dalbevo.vpnfaster.vpnhello.ads.MyNativeAd;
import com.dalbevo.vpnfaster.vpnhello.ads.bean.AdEntry;
import com.dalbevo.vpnfaster.vpnhello.widget.CombinationAnim;
import com.dalbevo.vpnfaster.vpnhello.widget.CombinationButton;

import app.ads.AdCacheManager;
import app.ads.AdLoadCallback;

/**
 * Home screen: the VPN switch with its header, and the home native ad.
 */
public class MainActivity extends BaseActivity implements Core.StateListener {

    /**
     * True once the home ad is bound; cleared when the ad is clicked and by a hot start, so the
     * next resume loads a new one.
     */
    public static boolean homeAdLoaded;

    public CombinationAnim combinationAnim;
    public CombinationButton combinationButton;
    public MyNativeAd nativeAdView;
    /**
     * The ad currently bound to nativeAdView; it is destroyed when a newer ad replaces it and in
     * onDestroy.
     */
    public NativeAd nativeAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        combinationAnim = findViewById(R.id.combination_anim);
        combinationButton = findViewById(R.id.combination_button);
        nativeAdView = findViewById(R.id.native_ad_view);
        combinationButton.setOnClickListener(this::onSwitchClick);
        // Drawing before registering means the screen is already correct when the first change
        // arrives.
        showState(Core.INSTANCE.getState());
        Core.INSTANCE.addStateListener(this);
    }

    public final void onSwitchClick(View v) {
        BaseService.State state = Core.INSTANCE.getState();
        // Connecting and Stopping match neither branch, so clicks during a transition do nothing.
        if (state == BaseService.State.Idle || state == BaseService.State.Stopped) {
            Core.INSTANCE.startService();
        } else if (state == BaseService.State.Connected) {
            Core.INSTANCE.stopService();
        }
    }

    public final void showState(BaseService.State state) {
        combinationAnim.updateState(state);
        combinationButton.updateState(state);
    }

    @Override
    public void stateChanged(BaseService.State state) {
        showState(state);
        if (state == BaseService.State.Connected || state == BaseService.State.Stopped) {
            Intent intent = new Intent(this, ResultActivity.class);
            // Gives 1 when the engine is Connected and 0 when it is Stopped.
            intent.putExtra("result", state == BaseService.State.Connected ? 1 : 0);
            startActivity(intent);
        }
    }

    public final void loadHomeAd() {
        // The two flags take the force and onlyCache positions of the load helper in
        // AdCacheManagerTest, so this is a forced load that may go past the cache.
        AdCacheManager.getInstance().loadAd(App.Companion.getAppContext(), "home_ad", true, false,
                new AdLoadCallback() {
                    @Override
                    public void onAdError(String msg) {
                    }

                    @Override
                    public void onAdLoaded(String slot, AdEntry adEntry, boolean fromCache) {
                        // A paused screen does not bind the ad. It puts the ad back into the
                        // home_ad cache, where a later load can take it.
                        if (isInBackground()) {
                            AdCacheManager.getInstance().cacheAd("home_ad", adEntry);
                            return;
                        }
                        if (adEntry.getAd() instanceof NativeAd) {
                            // Releases the previous ad before the field loses its reference to it.
                            if (nativeAd != null) nativeAd.destroy();
                            nativeAd = (NativeAd) adEntry.getAd();
                            nativeAdView.bindNativeAd(nativeAd);
                            // Set only after a native ad is bound; other ad types leave the flag
                            // false, so the next resume tries again.
                            homeAdLoaded = true;
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // homeAdLoaded is static, so once it is set no MainActivity instance loads again until the
        // flag is cleared.
        if (!homeAdLoaded) loadHomeAd();
    }

    @Override
    public void onDestroy() {
        Core.INSTANCE.removeStateListener(this);
        if (nativeAd != null) nativeAd.destroy();
        super.onDestroy();
    }
}
