/*
 * Stand-in for the mobile ads SDK (an ad service, not rebuilt here): an app-open ad. Showing it opens the
 * stand-in AdActivity.
 */
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

public class AppOpenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    public final String adUnitId;
    private FullScreenContentCallback callback;

    private AppOpenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Context, request and orientation are ignored here. Unlike the real SDK, which requests an ad
     * from its servers, any non-blank unit id loads.
     */
    public static void load(Context context, String adUnitId, AdRequest request, int orientation,
                            AppOpenAdLoadCallback loadCallback) {
        MobileAds.answerLoad(adUnitId, () -> loadCallback.onAdLoaded(new AppOpenAd(adUnitId)),
                loadCallback::onAdFailedToLoad);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        AdActivity.show(activity, callback);
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd appOpenAd) {
        }

        public void onAdFailedToLoad(LoadAdError loadAdError) {
        }
    }
}
