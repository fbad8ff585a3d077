// Stand-in for the Google Mobile Ads SDK class of this name: no ad server exists here (see README).
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class AppOpenAd {

    private static volatile boolean testFill = false;

    private FullScreenContentCallback fullScreenContentCallback;

    AppOpenAd() {
    }

    /**
     * Test-only switch: when true, later loads succeed with a new AppOpenAd instead of
     * failing with "No fill". Default false; only a test's own call should set it.
     */
    public static void setTestFill(boolean fill) {
        testFill = fill;
    }

    /**
     * Ignores all but the callback; the SDK loads by unit ID.
     */
    public static void load(Context context, String adUnitId, AdRequest request, int orientation,
                            AppOpenAdLoadCallback callback) {
        boolean fill = testFill;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fill) {
                callback.onAdLoaded(new AppOpenAd());
            } else {
                callback.onAdFailedToLoad(new LoadAdError(3, "No fill", "com.google.android.gms.ads"));
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    /** Reports "showed" at once and posts "dismissed" to the main looper. */
    public void show(Activity activity) {
        FullScreenContentCallback callback = fullScreenContentCallback;
        // No callback, nothing shown; the SDK shows regardless.
        if (callback == null) {
            return;
        }
        callback.onAdShowedFullScreenContent();
        new Handler(Looper.getMainLooper()).post(callback::onAdDismissedFullScreenContent);
    }

    public abstract static class AppOpenAdLoadCallback {

        public void onAdLoaded(AppOpenAd ad) {
        }

        public void onAdFailedToLoad(LoadAdError error) {
        }
    }
}
