package com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.model;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v4.media.a_2;
import android.text.TextUtils;
import android.util.Log;

import c1.e_2;

import com.orm.SugarApp;

import java.io.File;
import java.util.Set;

import p2.g_2;
import p2.h_2;

import u2.m_2;

import z2.b_2;
import z2.c_2;

/**
 * Installs multidex support, starts the ad SDK and creates the shared AppOpenManager. Also holds a
 * lazily built request queue.
 */
public class MyApplication extends SugarApp {

    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }

    public static boolean isAdsLastShow;
    /**
     * AppOpenManager reads these static flags. isAdsSplash true suppresses the foreground show,
     * and isShowingAppOpen false blocks the no-argument show.
     */
    public static boolean isAdsSplash = true;
    public static boolean isShowingAppOpen = true;

    public static final String TAG = MyApplication.class
            .getSimpleName();
    private h_2 mRequestQueue;
    private static AppOpenManager appOpenManager;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Inlined MultiDex installation
        Set<File> installedApks = e_2.a;
        Log.i("MultiDex", "Installing application");
        String message;
        // When the VM already supports multidex, nothing is patched; the outcome is only logged.
        if (e_2.b) {
            message = "VM has multidex support, MultiDex support library is disabled.";
        } else {
            try {
                ApplicationInfo applicationInfo;
                try {
                    applicationInfo = getApplicationInfo();
                } catch (RuntimeException e) {
                    Log.w("MultiDex",
                            "Failure while trying to obtain ApplicationInfo from Context. Must be running in test mode. Skip patching.",
                            e);
                    applicationInfo = null;
                }
                if (applicationInfo == null) {
                    Log.i("MultiDex",
                            "No ApplicationInfo available, i.e. running on a test Context: MultiDex support library is disabled.");
                    // This early return skips the final log line.
                    return;
                }
                e_2.c(this, new File(applicationInfo.sourceDir), new File(applicationInfo.dataDir), "secondary-dexes",
                        "", true);
                message = "install done";
            } catch (Exception e) {
                Log.e("MultiDex", "MultiDex installation failure", e);
                // Any installation failure is rethrown as a RuntimeException, which stops the
                // application from starting.
                throw new RuntimeException(a_2.a("MultiDex installation failed (").append(e.getMessage()).append(").")
                        .toString());
            }
        }
        Log.i("MultiDex", message);
    }

    private static MyApplication mInstance;

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // mInstance is set only here, so getInstance returns null before onCreate runs.
        mInstance = this;

        m_2.a(this, new c_2() {
            @Override
            public void onInitializationComplete(b_2 initializationStatus) {
            }
        });

        // The constructor registers lifecycle callbacks, so activity tracking starts at this
        // point.
        appOpenManager = new AppOpenManager(this);


    }

    public <T> void addToRequestQueue(g_2<T> req, String tag) {
        // A null or empty tag falls back to TAG, so cancelPendingRequests(TAG) also cancels these
        // requests.
        req.e(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().a(req);
    }

    public <T> void addToRequestQueue(g_2<T> req) {
        req.e(TAG);
        getRequestQueue().a(req);
    }

    public void cancelPendingRequests(Object tag) {
        // Before first use there is nothing to cancel, so the queue is not created just for this.
        if (mRequestQueue != null) {
            mRequestQueue.b(tag);
        }
    }

    public h_2 getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = q2.g_2.a(getApplicationContext());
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
            // From Android M on, a network counts only when it is validated. Older versions also
            // accept a connection that is still being set up.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                // A null ConnectivityManager throws here; the catch then returns false.
                if (networkCapabilities == null) return false;
                // A network that is present but not validated falls through and returns false.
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
     * This entry point uses the splash path, which loads an ad when none is ready.
     * showAdIfHomeAvailable does not load.
     */
    public void showAdIfAvailable(final Activity activity, final OnShowAdCompleteListener onShowAdCompleteListener){
        appOpenManager.showAdIfSplashAvailable(activity, onShowAdCompleteListener);
    }

    public void showAdIfHomeAvailable(final Activity activity, final OnShowAdCompleteListener onShowAdCompleteListener){
        appOpenManager.showAdIfAvailable(activity, onShowAdCompleteListener);
    }
}
