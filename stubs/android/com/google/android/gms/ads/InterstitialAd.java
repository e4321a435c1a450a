// Stand-in for the ads SDK (not served here): this SDK never has an ad; see README.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A full-screen ad that never loads: isLoaded() stays false, so show() has nothing to show.
 */
public class InterstitialAd {

    String adUnitId;
    AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        AdRequest.failLater(adListener);
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
