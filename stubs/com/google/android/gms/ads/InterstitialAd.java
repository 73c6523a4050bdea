package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad service's full-screen ad (the service is not rebuilt): it loads nothing over
 * the network and shows nothing.
 */
public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    /**
     * Shows nothing; the library's show opens a loaded full-screen ad.
     */
    public void show() {
    }
}
