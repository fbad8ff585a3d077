/*
 * Keeps at most one full-screen app-open ad cached and decides when to show it. The constructor
 * hooks the manager into two sources of events: activity callbacks, which keep currentActivity
 * pointing at the latest started or resumed screen, and the process lifecycle, whose ON_START
 * reaches onStart. fetchAd loads an ad into appOpenAd and stamps loadTime, and isAdAvailable
 * treats that ad as usable for under four hours. Three show paths share the static isShowingAd
 * guard, which is set when an ad appears and cleared together with appOpenAd on dismissal; two of
 * these paths also read static flags in MyApplication.
 */
package com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.model;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.R;

import java.util.Date;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private static final String LOG_TAG = "AppOpenManager";
    private String AD_UNIT_ID = "";

    /**
     * Null when no ad has loaded yet or after the last one was dismissed; the load callbacks set
     * it and the dismissal callbacks clear it.
     */
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Host activity for the no-argument show and for ads shown straight after a splash load; it
     * becomes null once the held activity is destroyed.
     */
    private Activity currentActivity;
    private final MyApplication myApplication;

    /**
     * Static, so it is shared by all instances; it is true from the moment an ad is on screen
     * until that ad is dismissed, and a failed show never sets it.
     */
    private static boolean isShowingAd = false;

    private long loadTime = 0;

    /**
     * Constructor
     *
     * @param myApplication the Application
     */
    public AppOpenManager(MyApplication myApplication) {
        this.myApplication = myApplication;
        myApplication.registerActivityLifecycleCallbacks(this);
        // Observing the process lifecycle makes ON_START fire when the whole app comes to the
        // foreground, not on every switch between activities.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        AD_UNIT_ID = myApplication.getResources().getString(R.string.app_open_ads);
    }

    /**
     * Request an ad
     */
    public void fetchAd() {
        // A fresh cached ad is kept rather than replaced; a stale one, four hours old or older,
        // falls through and triggers a new load.
        if (isAdAvailable()) {
            return;
        }
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    /**
                     * Called when an app open ad has loaded.
                     *
                     * @param ad the loaded app open ad.
                     */
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        AppOpenManager.this.appOpenAd = ad;
                        AppOpenManager.this.loadTime = (new Date()).getTime();
                    }

                    /**
                     * Called when an app open ad has failed to load.
                     *
                     * @param loadAdError the error.
                     */
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }
                };
        AdRequest request = getAdRequest();
        // Loads against the application rather than an activity; if the load fails, appOpenAd
        // keeps its old value, so a later show attempt that finds no usable ad starts another
        // fetch.
        AppOpenAd.load(
                this.myApplication, AD_UNIT_ID, request, 1, this.loadCallback);
    }

    /**
     * Creates and returns ad request.
     */
    private AdRequest getAdRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();
        return builder.build();
    }

    /**
     * Utility method to check if ad was loaded more than n hours ago.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // The comparison is strictly less than: with numHours 4 the limit is 14,400,000 ms, so an
        // ad loaded 3 hours ago gives 10,800,000 and passes, while one loaded exactly 4 hours ago
        // fails.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /**
     * Check if ad exists and can be shown.
     */
    public boolean isAdAvailable() {
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    /** ActivityLifecycleCallback methods. */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the held activity clears the reference, so a screen destroyed after the next one
        // started, such as the splash screen, leaves that one held.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    /**
     * Shows the ad if one isn't already showing.
     */
    public void showAdIfAvailable() {
        // Only show ad if there is not already an app open ad currently showing
        // and an ad is available.
        if (!isShowingAd && isAdAvailable()) {
            // With this app-wide flag off the method returns without showing and, unlike the else
            // branch, without starting a load.
            if (!MyApplication.isShowingAppOpen) return;

            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Set the reference to null so isAdAvailable() returns false.
                            AppOpenManager.this.appOpenAd = null;
                            isShowingAd = false;

                            // The next ad is requested right after dismissal, so a later return to
                            // the foreground can find one cached.
                            fetchAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {}

                        @Override
                        public void onAdShowedFullScreenContent() {
                            isShowingAd = true;
                        }
                    };
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            // The ad is shown on the activity tracked by the lifecycle callbacks rather than on
            // one passed in.
            appOpenAd.show(currentActivity);

        } else {
            fetchAd();
        }
    }

    /** LifecycleObserver method that shows the app open ad when the app moves to foreground. */

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
            // While isAdsSplash is true, foreground events show nothing, and showing is left to
            // the methods that take an activity.
            if (!MyApplication.isAdsSplash)
                showAdIfAvailable();
    }

    /**
     * The listener runs when nothing can be shown, after dismissal, or after a failed show, so the
     * caller gets a signal to continue; unlike the other paths, dismissal here does not preload
     * another ad.
     */
    public void showAdIfAvailable(final Activity activity,
            final MyApplication.OnShowAdCompleteListener onShowAdCompleteListener){
        // An ad already on screen is handled the same as having no ad: the caller is released
        // right away and no load is started.
        if (isShowingAd || !isAdAvailable()){
            onShowAdCompleteListener.onShowAdComplete();
            return;
        }

        FullScreenContentCallback fullScreenContentCallback =
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        AppOpenManager.this.appOpenAd = null;
                        isShowingAd = false;

                        onShowAdCompleteListener.onShowAdComplete();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        onShowAdCompleteListener.onShowAdComplete();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        isShowingAd = true;
                    }
                };
        appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
        appOpenAd.show(activity);
    }

    /**
     * Splash variant: with a usable cached ad it behaves like the home path plus a preload after
     * dismissal; otherwise it waits on a fresh load and shows that ad the moment it arrives.
     */
    public void showAdIfSplashAvailable(final Activity activity,
            final MyApplication.OnShowAdCompleteListener onShowAdCompleteListener){
        if (isShowingAd || !isAdAvailable()){
            // No ad ready: load one and show it as soon as it arrives
            loadCallback =
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        /**
                         * Called when an app open ad has loaded.
                         *
                         * @param ad the loaded app open ad.
                         */
                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            AppOpenManager.this.appOpenAd = ad;
                            AppOpenManager.this.loadTime = (new Date()).getTime();
                            FullScreenContentCallback fullScreenContentCallback =
                                    new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            AppOpenManager.this.appOpenAd = null;
                                            isShowingAd = false;

                                            // The next ad is requested before the listener runs,
                                            // so it is already loading when the caller moves on.
                                            fetchAd();
                                            onShowAdCompleteListener.onShowAdComplete();
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            onShowAdCompleteListener.onShowAdComplete();
                                        }

                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            isShowingAd = true;
                                        }
                                    };
                            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                            // The ad arrives later, so it is shown on the activity tracked by the
                            // lifecycle callbacks, not on the activity argument.
                            appOpenAd.show(currentActivity);

                        }

                        /**
                         * Called when an app open ad has failed to load.
                         *
                         * @param loadAdError the error.
                         */
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // A failed load still releases the caller, so the splash path is not
                            // left waiting.
                            onShowAdCompleteListener.onShowAdComplete();
                        }
                    };
            AdRequest request = getAdRequest();
            AppOpenAd.load(
                    this.myApplication, AD_UNIT_ID, request, 1, this.loadCallback);
            return;
        }

        FullScreenContentCallback fullScreenContentCallback =
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        AppOpenManager.this.appOpenAd = null;
                        isShowingAd = false;

                        fetchAd();
                        onShowAdCompleteListener.onShowAdComplete();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        onShowAdCompleteListener.onShowAdComplete();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        isShowingAd = true;
                    }
                };
        appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
        appOpenAd.show(activity);
    }
}
