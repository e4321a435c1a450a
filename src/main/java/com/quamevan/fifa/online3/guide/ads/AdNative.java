/*
 * Builds a Play services AdLoader for the native ad kinds the caller picks. When one of them
 * loads, its headline goes into a FrameLayout of the activity as a single TextView. refreshAd
 * gives each chosen kind a listener that calls show, and show replaces whatever the frame already
 * held, so a later load overwrites an earlier one.
 */
package com.quamevan.fifa.online3.guide.ads;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

/**
 * Native ads shown in a placeholder frame of the screen.
 */
public class AdNative {

    /**
     * Asks for the native ad kinds that the flags pick and shows the one that loads in the frame
     * placeholderId.
     */
    public static void refreshAd(boolean requestAppInstallAds, boolean requestContentAds, final Activity activity,
                                 String adUnitId, final int placeholderId) {
        // With both flags false no listener would be registered, so the method returns before it
        // builds a loader or sends a request.
        if (!requestAppInstallAds && !requestContentAds) {
            return;
        }
        AdLoader.Builder builder = new AdLoader.Builder(activity, adUnitId);
        if (requestAppInstallAds) {
            // Both listeners call show with the same frame id, so when both kinds are asked for,
            // the ad that arrives last is the one left in the frame.
            builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                @Override
                public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                    show(activity, placeholderId, ad.getHeadline());
                }
            });
        }
        if (requestContentAds) {
            builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                @Override
                public void onContentAdLoaded(NativeContentAd ad) {
                    show(activity, placeholderId, ad.getHeadline());
                }
            });
        }
        // One request with default targeting is sent; its results arrive later through the
        // listeners above.
        builder.build().loadAd(new AdRequest.Builder().build());
    }

    static void show(Activity activity, int placeholderId, CharSequence headline) {
        // If the activity has no view with this id, the headline is dropped and nothing is shown.
        FrameLayout frame = (FrameLayout) activity.findViewById(placeholderId);
        if (frame == null) {
            return;
        }
        TextView view = new TextView(activity);
        view.setText(headline);
        // Clearing the frame first keeps at most one headline in it across repeated loads.
        frame.removeAllViews();
        frame.addView(view);
    }
}
