/*
 * Runs after the splash ad finishes: clears MyApplication.isAdsSplash, starts MainActivity and
 * finishes the splash screen, so back navigation does not return to it.
 */
package ui.main;

import android.app.Activity;
import android.content.Intent;

import com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.activities.MainActivity;
import com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.activities.SplashScreenAds;
import com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.model.MyApplication;

public final class SplashAdFinishListener implements MyApplication.OnShowAdCompleteListener {

    public final SplashScreenAds splashScreen;

    @Override
    public final void onShowAdComplete() {
        Activity splashScreen = this.splashScreen;
        MyApplication.isAdsSplash = false;
        // Started from the splash activity itself, so no NEW_TASK flag is needed even though the
        // Intent is built with the application context.
        splashScreen.startActivity(new Intent(splashScreen.getApplicationContext(), MainActivity.class));
        splashScreen.finish();
    }


    public SplashAdFinishListener(SplashScreenAds splashScreen) {
        this.splashScreen = splashScreen;
    }
}
