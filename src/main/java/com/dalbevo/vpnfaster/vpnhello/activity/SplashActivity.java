/*
 * Shows a splash progress bar that fills to 100 over ten seconds while an app-open ad is
 * requested. navigateToMain is guarded so it opens MainActivity at most once and never while an ad
 * is on screen. Ad results are held until at least three seconds after the request: a loaded ad is
 * shown then, and a failed load shortens the animation and navigates. A shown ad blocks navigation
 * until it is dismissed. onResume starts the ad request, and onDestroy cancels the animator and
 * any pending delayed callbacks.
 */
package com.dalbevo.vpnfaster.vpnhello.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.hellovpn.unlimitedspeed.R;
import com.dalbevo.vpnfaster.vpnhello.App;
import com.dalbevo.vpnfaster.vpnhello.BaseActivity;
import com.dalbevo.vpnfaster.vpnhello.ads.bean.AdEntry;

import app.ads.AdCacheManager;
import app.ads.AdLoadCallback;
import app.core.AppPrefs;

@SuppressLint("LogNotTimber")
public class SplashActivity extends BaseActivity {
    private static final long TOTAL_ANIM_MS = 10_000L;    // 10秒总时长
    private static final long OPEN_AD_SHOW_AFTER_MS = 3_000L; // 开屏广告至少3秒再展示
    /**
     * Becomes true on the first navigation; every later call to navigateToMain returns early.
     */
    public boolean navigated = false;
    /**
     * True from the moment the open ad is on screen until it is dismissed or fails to show.
     */
    public boolean adShowing;
    public ValueAnimator progressAnimator;
    /**
     * Bound to the main looper, so the delayed ad callbacks run on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    // 取消进度条动画
    public final void cancelProgressAnimator() {
        if (progressAnimator != null) {
            // Without its listener, the cancel does not end in navigateToMain.
            progressAnimator.removeAllListeners();
            progressAnimator.cancel();
            progressAnimator = null;
        }
    }

    // 跳转到主页
    public final void navigateToMain() {
        // Several paths call this (animation end, ad failure, ad dismissal), and these two flags
        // keep it to a single navigation.
        if (navigated || adShowing) return;
        navigated = true;
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    // 加载开屏广告
    public final void loadOpenAd() {
        // The three-second minimum is measured from this moment, just before the request.
        long start =  System.currentTimeMillis();
        // While an ad is on screen, a resume starts no new request.
        if (adShowing) return;
        AdCacheManager.getInstance().loadAd(App.Companion.getAppContext(), "open_ad", false, false, new AdLoadCallback() {
            @Override
            public void onAdError(String msg) {
                long elapsed = System.currentTimeMillis() - start;
                // For example, a failure after 1200 ms waits another 1800 ms, while a failure
                // after 4000 ms navigates at once.
                if (elapsed >= OPEN_AD_SHOW_AFTER_MS) {
                    // 广告加载/展示时间足够 → 立即加快动画并跳转
                    if (progressAnimator != null) progressAnimator.setDuration(1000L);
                    navigateToMain();
                } else {
                    // 广告加载太快，等足够3秒再跳转
                    long delay = OPEN_AD_SHOW_AFTER_MS - elapsed;
                    if (handler != null) {
                        handler.postDelayed(() -> {
                            if (progressAnimator != null) progressAnimator.setDuration(1000L);
                            navigateToMain();
                        }, delay);
                    }
                }
            }

            @Override
            public void onAdLoaded(String adSpace, AdEntry adEntry, boolean isCache) {
                // In the background the ad is put back into the cache under "open_ad", and no
                // navigation happens from here.
                if (isInBackground()) {
                    AdCacheManager.getInstance().cacheAd("open_ad", adEntry);
                    return;
                }
                long now = System.currentTimeMillis();
                long elapsed = now - start;
                if (elapsed >= OPEN_AD_SHOW_AFTER_MS) {
                    showOpenAd(adEntry);
                } else {
                    // For example, an ad loaded after 500 ms is shown 2500 ms later, three seconds
                    // after the request.
                    long delay = OPEN_AD_SHOW_AFTER_MS - elapsed;
                    if (handler != null) {
                        handler.postDelayed(() -> showOpenAd(adEntry), delay);
                    }
                }
            }
        });
    }

    // 进度条动画
    public final void startProgressAnimation(long duration) {
        // Removing the old animator's listeners first keeps its cancel from triggering navigation.
        cancelProgressAnimator();
        final ProgressBar progressBar = findViewById(R.id.pb_splash);
        // Starting from the bar's current progress lets a restarted animation continue from where
        // the bar is rather than resetting it.
        progressAnimator = ValueAnimator.ofInt(progressBar.getProgress(), 100);
        progressAnimator.setDuration(duration);
        progressAnimator.addUpdateListener(animation -> progressBar.setProgress((int) animation.getAnimatedValue()));
        progressAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // While the ad is visible the end is ignored, and navigation is left to the
                // dismiss callback.
                if (adShowing) {
                    animation.cancel();
                    return;
                }
                navigateToMain();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        progressAnimator.start();
    }

    // 展示开屏广告
    public final void showOpenAd(AdEntry adEntry) {
        // Checked again here because a delayed show can run after the activity has gone to the
        // background.
        if (isInBackground()) {
            AdCacheManager.getInstance().cacheAd("open_ad", adEntry);
            return;
        }
        FullScreenContentCallback fullScreenContentCallback =
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        adShowing = false;
                        if (progressAnimator != null) {
                            // Shortens the remaining animation to one second once the user closes
                            // the ad.
                            progressAnimator.setDuration(1000L);
                        }
                        navigateToMain();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        adShowing = false;
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        adShowing = true;
                        // Counts only ads that actually reached the screen; clicks are counted
                        // separately.
                        AppPrefs.getInstance().incrementAdsShowCount();
                    }

                    @Override
                    public void onAdClicked() {
                        AppPrefs.getInstance().incrementAdsClickCount();
                    }
                };
        // The entry loaded for "open_ad" is used as an AppOpenAd.
        AppOpenAd appOpenAd = (AppOpenAd) adEntry.getAd();
        appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
        appOpenAd.show(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // 启动总时长的进度条动画
        startProgressAnimation(TOTAL_ANIM_MS);
    }

    @Override
    public void onDestroy() {
        // Cancelling the animator here keeps its end listener from navigating after the activity
        // is destroyed.
        cancelProgressAnimator();
        if (handler != null) {
            // 移除所有 pending 的 postDelayed，避免 Activity 销毁后回调触发
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadOpenAd();
        // The preload runs on every resume, after the open-ad request has started.
        AdCacheManager.getInstance().preLoadSlot(null);
    }
}
