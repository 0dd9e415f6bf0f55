/*
 * Stand-in for the mobile ads SDK (an ad service, not rebuilt here): initialisation, and the answer that
 * every load gets on the main looper: a blank ad unit id fails with a LoadAdError, any other loads.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public class MobileAds {
    public static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }

    public static void answerLoad(String adUnitId, Runnable loaded, Consumer<LoadAdError> failed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.trim().isEmpty()) {
                failed.accept(new LoadAdError(LoadAdError.ERROR_CODE_NO_FILL, "No ad for a blank ad unit id"));
            } else {
                loaded.run();
            }
        });
    }
}
