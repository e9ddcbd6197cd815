// Stand-in for the Google Mobile Ads SDK: a banner view that shows nothing and loads no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Does nothing: the real SDK would fetch and show an ad here. */
    public void loadAd(AdRequest request) {
    }
}
