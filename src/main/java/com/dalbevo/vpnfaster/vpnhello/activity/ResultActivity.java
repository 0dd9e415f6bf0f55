/*
 * Shows the result screen after a VPN connect or disconnect, where the intent's "result" extra
 * picks one of two views. On connect it runs a live timer and stores the start time in AppPrefs.
 * On disconnect it shows a fixed elapsed-time text measured from that stored time. It also shows
 * the current server profile's name and flag, and requests a native ad from the shared
 * AdCacheManager to bind into the layout. onCreate runs these steps in order, and onDestroy stops
 * the timer and destroys the held ad.
 */
package com.dalbevo.vpnfaster.vpnhello.activity;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import com.github.shadowsocks.Core;
import com.github.shadowsocks.database.Profile;
import com.google.android.gms.ads.nativead.NativeAd;
import com.hellovpn.unlimitedspeed.R;
import com.dalbevo.vpnfaster.vpnhello.App;
import com.dalbevo.vpnfaster.vpnhello.BaseActivity;
import com.dalbevo.vpnfaster.vpnhello.ads.bean.AdEntry;

import app.ads.AdCacheManager;
import app.ads.AdLoadCallback;
import binding.ResultBinding;
import app.core.AppPrefs;
import app.core.ServerRegistry;

public  class ResultActivity extends BaseActivity implements View.OnClickListener {

    public ResultBinding binding;
    public NativeAd nativeAd;

    public final void updateConnectionTimer() {
        // With no "result" extra the default 1 applies, so a missing extra is treated as the
        // connected case.
        int status = getIntent().getIntExtra("result", 1);
        if (status == 1) {
            binding.timer.setBase(SystemClock.elapsedRealtime());
            // The base was set to the current time on the line above, so the difference is near
            // zero, hours is 0 and the format becomes "00:%s".
            int hours = (int) ((SystemClock.elapsedRealtime() - binding.timer.getBase()) / 1000 / 60 / 60);
            binding.timer.setFormat("0" + hours + ":%s");
            // Stores the connection start so a later disconnected screen can measure the duration
            // from it.
            AppPrefs.getInstance().setLastConnTime(SystemClock.elapsedRealtime());
            binding.timer.start();
            binding.connectedView.setVisibility(View.VISIBLE);
            binding.disconnectedView.setVisibility(View.INVISIBLE);
        } else {
            binding.connectedView.setVisibility(View.INVISIBLE);
            binding.disconnectedView.setVisibility(View.VISIBLE);
            // The value is in whole seconds. For example, 3725 s gives 1 h, 2 min and 5 s, shown as
            // "01:02:05".
            long connectionSeconds= (SystemClock.elapsedRealtime() - AppPrefs.getInstance().getLastConnTime())/1000;
            int hours = (int) (connectionSeconds/3600);
            int minutes = (int)((connectionSeconds%3600)/60);
            int seconds = (int)((connectionSeconds%3600)%60);
            // Hours of 10 or more are printed without padding, so 36065 s gives 10 h, 1 min and 5
            // s, shown as "10:01:05". The four inner branches add a leading "0" to minutes or
            // seconds below 10.
            if (hours>=10){
                if (minutes>=10&&seconds>=10){
                    binding.timer.setText(hours+":"+minutes + ":" + seconds);
                }else if (minutes>=10&&seconds<10){
                    binding.timer.setText(hours+":"+minutes + ":" + "0"+seconds);
                }else if (minutes<10&&seconds>=10){
                    binding.timer.setText(hours+":"+"0"+minutes + ":" + seconds);
                }else {
                    binding.timer.setText(hours+":"+"0"+minutes + ":" + "0"+seconds);
                }
            }else {
                if (minutes>=10&&seconds>=10){
                    binding.timer.setText("0"+hours+":"+minutes + ":" + seconds);
                }else if (minutes>=10&&seconds<10){
                    binding.timer.setText("0"+hours+":"+minutes + ":" + "0"+seconds);
                }else if (minutes<10&&seconds>=10){
                    binding.timer.setText("0"+hours+":"+"0"+minutes + ":" + seconds);
                }else {
                    binding.timer.setText("0"+hours+":"+"0"+minutes + ":" + "0"+seconds);
                }
            }
        }
    }

    public final void showCurrentProfile() {
        Core core = Core.INSTANCE;
        // With no current profile, the name and flag views keep whatever the layout gives them.
        if (core.getCurrentProfile() != null) {
            Profile serverProfile = core.getCurrentProfile().getMain();
            binding.profileName.setText(serverProfile.getName());
            // The flag is looked up by the profile's name, not by any other field.
            binding.flagImage.setImageResource(ServerRegistry.getFlagResource(serverProfile.getName()));
        }
    }

    public final void loadResultAd() {
        AdCacheManager.getInstance().loadAd(App.Companion.getAppContext(), "res_ad", true, false,
                new AdLoadCallback() {
                    @Override
                    public void onAdError(String msg) {

                    }

                    @Override
                    public void onAdLoaded(String adSpace, AdEntry adEntry, boolean isCache) {
                        // If the screen is in the background when the ad arrives, the ad goes back
                        // into the cache under "res_ad" instead of being bound.
                        if (isInBackground()) {
                            AdCacheManager.getInstance().cacheAd("res_ad", adEntry);
                            return;
                        }
                        // Any ad bound earlier is destroyed before being replaced, so the activity
                        // holds at most one native ad.
                        if (nativeAd != null) nativeAd.destroy();
                        // Only NativeAd results are bound; an entry of any other type is ignored.
                        if (adEntry.getAd() instanceof NativeAd) {
                            nativeAd = (NativeAd) adEntry.getAd();
                            binding.adContainer.setVisibility(View.INVISIBLE);
                            binding.nativeAdView.bindNativeAd(nativeAd);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only a view whose id is R.id.back closes the screen.
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ResultBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.backButton.setOnClickListener(this);
        // The timer and profile views are filled synchronously before the asynchronous ad request
        // starts.
        updateConnectionTimer();
        showCurrentProfile();
        loadResultAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the chronometer's ticking once the screen is gone.
        binding.timer.stop();
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }
}
