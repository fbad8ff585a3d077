/*
 * Application class that, on creation, stores itself as the static instance, starts the Mobile Ads
 * SDK and builds the single AppOpenManager that both ad-show wrappers delegate to. It also owns a
 * lazily built Volley request queue with tag-based cancelling, a connectivity check, and static
 * flags that AppOpenManager reads before showing ads.
 */
package com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.model;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.orm.SugarApp;

public class MyApplication extends SugarApp {

    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }

    public static boolean isAdsLastShow;
    /**
     * While this is true, AppOpenManager.onStart shows nothing on foreground events.
     */
    public static boolean isAdsSplash = true;
    /**
     * When this is false, AppOpenManager's no-argument show returns without showing or loading an
     * ad.
     */
    public static boolean isShowingAppOpen = true;

    public static final String TAG = MyApplication.class
            .getSimpleName();
    private RequestQueue mRequestQueue;
    private static AppOpenManager appOpenManager;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    private static MyApplication mInstance;

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Created right after initialize is called; the completion listener is empty, so nothing
        // waits for the SDK to finish starting.
        appOpenManager = new AppOpenManager(this);


    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // A null or empty tag falls back to TAG, so cancelPendingRequests(TAG) also covers these
        // requests.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    public void cancelPendingRequests(Object tag) {
        // With no queue yet, nothing was ever added, and this check avoids building a queue just
        // to cancel on it.
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            // Built on the application context so the queue does not keep an activity alive.
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    /**
     * This method checks the internet connection
     **/
    public boolean isNetworkAvailable(Activity activity) {
        boolean result = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) activity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            // From Android M on, the active network must be validated; a network that is connected
            // but not validated leaves result false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                if (networkCapabilities == null) return false;
                if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                    return true;
                }

            } else {
                NetworkInfo netInfo = connectivityManager != null ? connectivityManager
                        .getActiveNetworkInfo() : null;
                return netInfo != null && netInfo.isConnectedOrConnecting();
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * This wrapper reaches the splash variant, which loads and shows an ad when none is cached.
     */
    public void showAdIfAvailable(final Activity activity, final OnShowAdCompleteListener onShowAdCompleteListener){
        appOpenManager.showAdIfSplashAvailable(activity, onShowAdCompleteListener);
    }

    /**
     * The home wrapper uses the variant that never loads and only shows a cached, fresh ad.
     */
    public void showAdIfHomeAvailable(final Activity activity, final OnShowAdCompleteListener onShowAdCompleteListener){
        appOpenManager.showAdIfAvailable(activity, onShowAdCompleteListener);
    }
}
