/*
 * Routes lifecycle events to an AppOpenManager. Only ON_START is acted on, by calling its onStart;
 * every other event, and the catch-all ON_ANY pass, is ignored.
 */
package com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.model;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Adapter for requested {@link androidx.lifecycle.LifecycleObserver}.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
    public final AppOpenManager mReceiver;

    public AppOpenManager_LifecycleAdapter(AppOpenManager receiver) {
        mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
            MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The manager has no handler for every event, so the pass with onAny set does nothing.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (hasLogger) {
                // Skip the call if onStart was already delivered for this event
                if (!logger.approveCall("onStart", 1)) {
                    return;
                }
            }
            mReceiver.onStart();
            return;
        }
    }
}
