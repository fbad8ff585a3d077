// Stand-in for the Google Mobile Ads SDK class of this name: no ad server exists here (see README).
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

    /** Plain stand-in: no banner is ever shown, so the size carries nothing. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
