/*
 * Stand-in for the mobile ads SDK (an ad service, not rebuilt here): the main image of a native ad.
 */
package com.google.android.gms.ads;

import android.graphics.drawable.Drawable;

public class MediaContent {
    public final Drawable mainImage;

    public MediaContent(Drawable mainImage) {
        this.mainImage = mainImage;
    }
}
