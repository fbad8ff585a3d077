package com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.activities;

import android.os.Bundle;

import com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.model.MyApplication;

import ui.main.AdCallbackAdapter;
import ui.main.SplashAdFinishListener;

/**
 * The launcher: shows an app-open ad when one can be had, then opens MainActivity.
 */
public class SplashScreenAds extends AdCallbackAdapter {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base setup must run first. The ad call after it gets this activity and a listener to
        // finish with.
        super.onCreate(savedInstanceState);
        ((MyApplication) getApplication()).showAdIfAvailable(this, new SplashAdFinishListener(this));
    }
}
