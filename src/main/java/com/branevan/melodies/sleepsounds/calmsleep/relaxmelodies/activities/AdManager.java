/*
 * From one shared instance, builds a fresh adaptive banner sized to the screen width and puts it
 * in a screen's container, replacing whatever was there.
 */
package com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.activities;

import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

import com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import ui.main.AdCallbackAdapter;
import ui.main.BannerAdListener;

/**
 * Loads the banner ad of a screen into its banner container.
 */
public class AdManager {

    private static AdManager instance;

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void loadBanner(AdCallbackAdapter activity, RelativeLayout container) {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(activity.getString(R.string.banner_ads));
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // The width is in dp: for example, 1080 px at density 2.625 gives 411.43, which the cast
        // truncates to 411.
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int) (metrics.widthPixels / metrics.density)));
        adView.setAdListener(new BannerAdListener(activity, container));
        // Clearing first keeps repeated calls from stacking banners in the container.
        container.removeAllViews();
        container.addView(adView);
        // The request goes out only after the view is attached and the listener set, so the
        // listener sees its outcome.
        adView.loadAd(new AdRequest.Builder().build());
    }
}
