// Stand-in for the ad service's full-screen ad (the ad service is not rebuilt here): a request
// loads nothing, so isLoaded stays false and show is never reached.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    /**
     * Does nothing in this stub, unlike the ad service's show, which displays a loaded ad.
     */
    public void show() {
    }
}
