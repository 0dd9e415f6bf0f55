/*
 * Stand-in for the mobile ads SDK (an ad service, not rebuilt here): a request, built empty.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
