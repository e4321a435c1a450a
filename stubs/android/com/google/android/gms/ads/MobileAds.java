// Stand-in for the ads SDK (not served here): this SDK never has an ad; see README.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /**
     * Nothing to set up: no ad is ever served.
     */
    public static void initialize(Context context, String applicationId) {
    }
}
