package com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.activities.MainActivity;
import com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.activities.SplashScreenAds;
import com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.services.MediaPlayerService;
import com.google.android.gms.ads.appopen.AppOpenAd;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's part, which a device does and Robolectric does not: the lifecycle provider, media
 * that plays, the service behind bindService, and the launcher. Tests and the start extend it.
 */
public abstract class Host {
    protected Application app;
    protected MediaPlayerService service;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void prepareHost() {
        app = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        service = Robolectric.setupService(MediaPlayerService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaPlayerService.class), service.onBind(null));
    }

    @After
    public void closeHost() {
        // ProcessLifecycleOwner counts started activities across tests: stop what was opened
        for (ActivityController<?> controller : opened) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        AppOpenAd.setTestFill(false);
    }

    protected void idle() {
        shadowOf(getMainLooper()).idle();
    }

    protected <T extends Activity> T open(Class<T> activityClass, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        opened.add(controller);
        idle();
        return controller.get();
    }

    /**
     * Opens the launcher activity as the launcher intent would, and the activity it starts.
     */
    protected MainActivity startApp() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(SplashScreenAds.class, launch);
        return open(MainActivity.class, shadowOf(app).getNextStartedActivity());
    }
}
