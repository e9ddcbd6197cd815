// Stand-in for the Google Mobile Ads SDK: no ad service is reached from this build.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /**
     * Does nothing: the real SDK would start its ad service here.
     */
    public static void initialize(Context context, String applicationId) {
    }
}
