/*
 * Builds its whole screen in code as one padded text title, with no layout file.
 */
package com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.activities;

import android.os.Bundle;
import android.widget.TextView;

import ui.main.AdCallbackAdapter;

/**
 * The settings screen; back returns to the main screen.
 */
public class SettingsActivity extends AdCallbackAdapter {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("Settings");
        // The padding is 32 pixels on each side, not dp, so it looks smaller on denser screens.
        title.setPadding(32, 32, 32, 32);
        setContentView(title);
    }
}
