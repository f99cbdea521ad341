// Stand-in for the Google Mobile Ads SDK, which no registry that this project reaches serves.
// An interstitial counts as loaded once loadAd has been called, and show() uses it up; nothing is
// fetched or shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private boolean loaded = false;

    public InterstitialAd(Context context) {
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
    }
}
