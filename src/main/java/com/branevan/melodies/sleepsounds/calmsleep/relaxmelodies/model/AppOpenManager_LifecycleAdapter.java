package com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.model;

import androidx.lifecycle.d_2;
import androidx.lifecycle.e_2;
import androidx.lifecycle.i_2;
import androidx.lifecycle.n_2;

/**
 * Adapter for requested {@link androidx.lifecycle.LifecycleObserver}.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class AppOpenManager_LifecycleAdapter implements d_2 {
    // Forwards only ON_START to AppOpenManager.onStart. Calls with onAny set and all other events
    // are ignored.
    public final AppOpenManager mReceiver;

    public AppOpenManager_LifecycleAdapter(AppOpenManager receiver) {
        mReceiver = receiver;
    }

    @Override
    public void callMethods(i_2 owner, e_2.b_2 event, boolean onAny,
            n_2 logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == e_2.b_2.ON_START) {
            if (hasLogger) {
                // Skip the call if onStart was already delivered for this event
                Integer calls = logger.a.get("onStart");
                int mask = calls != null ? calls : 0;
                boolean wasCalled = (mask & 1) != 0;
                logger.a.put("onStart", mask | 1);
                if (wasCalled) {
                    return;
                }
            }
            mReceiver.onStart();
            return;
        }
    }
}
