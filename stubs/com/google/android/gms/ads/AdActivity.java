/*
 * Stand-in for the mobile ads SDK (an ad service, not rebuilt here): the screen a full-screen ad shows on. A
 * tap on the ad reports a click; finishing the screen reports the ad dismissed.
 */
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class AdActivity extends Activity {
    private static FullScreenContentCallback showing;

    public static void show(Activity from, FullScreenContentCallback callback) {
        showing = callback;
        from.startActivity(new Intent(from, AdActivity.class));
        if (callback != null) callback.onAdShowedFullScreenContent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView ad = new TextView(this);
        ad.setText("Ad");
        ad.setTextSize(48);
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(Color.rgb(255, 193, 7));
        ad.setTextColor(Color.BLACK);
        ad.setOnClickListener(v -> {
            if (showing != null) showing.onAdClicked();
        });
        setContentView(ad);
    }

    @Override
    public void finish() {
        FullScreenContentCallback callback = showing;
        showing = null;
        super.finish();
        if (callback != null) callback.onAdDismissedFullScreenContent();
    }
}
