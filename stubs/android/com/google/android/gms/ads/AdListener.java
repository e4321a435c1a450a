// Stand-in for the ads SDK (not served here): this SDK never has an ad; see README.
package com.google.android.gms.ads;

/**
 * Told how an ad load ends; every callback does nothing unless overridden.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
