// Stand-in for the Google Mobile Ads SDK class of this name: no ad server exists here (see README).
package com.google.android.gms.ads;

import android.content.Context;

public class AdView extends BaseAdView {

    public AdView(Context context) {
        super(context);
    }
}
