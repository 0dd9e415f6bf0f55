/*
 * A ConstraintLayout that inflates the native_ad layout into itself in every constructor and fills
 * a NativeAdView from a NativeAd. bindNativeAd registers the child views as the ad's assets,
 * copies the headline, body, call to action, media and optional icon into them, and attaches the
 * ad last.
 */
package com.dalbevo.vpnfaster.vpnhello.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.hellovpn.unlimitedspeed.R;

public class MyNativeAd extends ConstraintLayout {

    public MyNativeAd(Context context) {
        super(context);
        inflateAdLayout(context);
    }

    public MyNativeAd(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateAdLayout(context);
    }

    public MyNativeAd(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateAdLayout(context);
    }

    public final void inflateAdLayout(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching to this view makes the layout's views its children, so the findViewById calls
        // in bindNativeAd can find them.
        inflater.inflate(R.layout.native_ad, this, true);
    }

    public void bindNativeAd(NativeAd nativeAd) {
        NativeAdView adView = findViewById(R.id.native_ad);
        adView.setVisibility(VISIBLE);
        // Each asset view is registered with the ad view before text or media is set, so the
        // getters below return these same views.
        adView.setMediaView(findViewById(R.id.media_view));
        adView.setHeadlineView(findViewById(R.id.tv_title));
        adView.setBodyView(findViewById(R.id.tv_content));
        adView.setCallToActionView(findViewById(R.id.btn_install));
        adView.setIconView(findViewById(R.id.iv_left));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        adView.getMediaView().setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        // The icon is optional; without one, the icon view keeps its layout default.
        if (nativeAd.getIcon() != null) {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
        }
        // The ad is attached only after every asset view is registered and filled.
        adView.setNativeAd(nativeAd);
    }
}
