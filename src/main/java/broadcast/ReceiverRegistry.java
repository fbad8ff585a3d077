/*
 * A single process-wide registry for in-app broadcasts. It holds registrations both by receiver
 * and by action. sendBroadcast takes a snapshot of an action's list and replays the intent to it
 * later on the main looper, so delivery never happens inside the send call.
 */
package broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * In-app broadcasts. Callers fill and empty the two maps themselves (under a lock on receivers);
 * sendBroadcast hands an intent to every live registration of its action on the main thread.
 */
public class ReceiverRegistry {

    public static class Registration {
        public final IntentFilter filter;
        public final BroadcastReceiver receiver;
        /**
         * Checked when the posted delivery runs, not when the broadcast is sent.
         */
        public boolean dead;

        public Registration(IntentFilter filter, BroadcastReceiver receiver) {
            this.filter = filter;
            this.receiver = receiver;
        }
    }

    private static ReceiverRegistry instance;

    public final HashMap<BroadcastReceiver, ArrayList<Registration>> receivers = new HashMap<>();
    public final HashMap<String, ArrayList<Registration>> actions = new HashMap<>();
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ReceiverRegistry(Context context) {
        this.context = context;
    }

    public static synchronized ReceiverRegistry getInstance(Context context) {
        if (instance == null) {
            // The application context is kept so the singleton never holds an activity, and it is
            // the context every receiver gets in onReceive.
            instance = new ReceiverRegistry(context.getApplicationContext());
        }
        return instance;
    }

    public void sendBroadcast(final Intent intent) {
        final ArrayList<Registration> targets;
        synchronized (receivers) {
            ArrayList<Registration> registered = actions.get(intent.getAction());
            // An action nobody registered posts nothing, and so does a null action unless a null
            // key was put.
            if (registered == null) {
                return;
            }
            // Copied under the lock so later edits to the shared list cannot change or break the
            // loop that runs on the main thread.
            targets = new ArrayList<>(registered);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Registration registration : targets) {
                    // A registration removed after the send is skipped
                    if (!registration.dead) {
                        registration.receiver.onReceive(context, intent);
                    }
                }
            }
        });
    }
}
