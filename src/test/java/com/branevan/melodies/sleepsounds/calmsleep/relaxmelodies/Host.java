/*
 * Base class for the Robolectric tests, supplying what a device would provide: media with a
 * length, the process lifecycle provider, a MediaPlayerService reached through bindService, and
 * the launcher start. prepareHost runs before each test and closeHost after it. Every activity
 * opened through open is tracked in opened, so closeHost can tear it down. openNext turns the last
 * intent started from the application into a live activity, and startApp uses it to go from the
 * splash to the main screen. page, tile and highlighted reach into the main screen's pager pages
 * and grids.
 */
package com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.recyclerview.widget.RecyclerView;

import app.noise.NoiseFragment;

import com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.activities.MainActivity;
import com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.activities.SplashScreenAds;
import com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.model.AppOpenManager;
import com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.model.MyApplication;
import com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.services.MediaPlayerService;
import com.google.android.gms.ads.appopen.AppOpenAd;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part, which a device does and Robolectric does not: the lifecycle provider, media
 * that plays, the service behind bindService, and the launcher. Tests and the start extend it.
 */
public abstract class Host {
    /**
     * The application Robolectric creates for the current test.
     */
    protected Application app;
    /**
     * The one service instance: bindService hands out its binder, so the activities and the tests
     * work on the same object.
     */
    protected MediaPlayerService service;
    /**
     * Each controller created by open, in the order opened, including ones a test later destroys.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void prepareHost() {
        app = RuntimeEnvironment.getApplication();
        // Every media source reports a 60,000 ms length and no preparation delay, so players can
        // prepare and loop.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        // Runs the initializer's provider so that ProcessLifecycleOwner works as it would after a
        // real app start.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        service = Robolectric.setupService(MediaPlayerService.class);
        // Binding to this component connects to service through the binder it returns.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaPlayerService.class), service.onBind(null));
    }

    @After
    public void closeHost() {
        // ProcessLifecycleOwner counts started activities across tests: stop what was opened
        for (ActivityController<?> controller : opened) {
            // Skips activities that a test or startApp has already destroyed.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        // Turns app-open ad test fill off so that no later test inherits it.
        AppOpenAd.setTestFill(false);
        // The process lifecycle outlives this test's application: its ad manager leaves with it
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(appOpenManager());
    }

    /**
     * Reads a declared field by reflection; a null target reads a static field. A missing or
     * inaccessible field fails the test with an AssertionError.
     */
    protected static Object read(Class<?> owner, Object target, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Static field of MyApplication, read so that closeHost can unregister the observer.
     */
    protected static AppOpenManager appOpenManager() {
        return (AppOpenManager) read(MyApplication.class, null, "appOpenManager");
    }

    /**
     * Runs only the main-looper tasks that are due now, without moving the clock.
     */
    protected void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Runs what is due on the main thread, and the frames that redraw changed views.
     */
    protected void settle() {
        // Advancing 1.5 s also runs the delayed posts that fall within that window; longer delays
        // stay queued.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    /**
     * setup drives the activity through create, start, resume and visible; the controller is kept
     * for cleanup and for controllerOf.
     */
    protected <T extends Activity> T open(Class<T> activityClass, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /**
     * Takes the next intent started from the application, consuming it, and fails unless that
     * intent targets activityClass.
     */
    protected <T extends Activity> T openNext(Class<T> activityClass) {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(activityClass.getName(), next.getComponent().getClassName());
        return open(activityClass, next);
    }

    /**
     * Matches by identity; a test needs the controller to drive an activity's lifecycle, for
     * example to destroy the main screen before restarting.
     */
    protected ActivityController<?> controllerOf(Activity activity) {
        for (ActivityController<?> controller : opened) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        throw new AssertionError(activity + " was not opened here");
    }

    /**
     * Opens the launcher activity as the launcher intent would, and the activity it starts; the
     * finished splash then stops as on a device.
     */
    protected MainActivity startApp() {
        // The launcher intent makes the splash open as on a device. idle runs its due main-thread
        // work, after which it must have started MainActivity and be finishing.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashScreenAds splash = open(SplashScreenAds.class, launch);
        idle();
        MainActivity main = openNext(MainActivity.class);
        assertTrue(splash.isFinishing());
        controllerOf(splash).pause().stop().destroy();
        settle();
        return main;
    }

    /**
     * Matches a NoiseFragment by its "position" argument, and fails the test if no created
     * fragment has that position.
     */
    protected NoiseFragment page(MainActivity main, int position) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NoiseFragment && fragment.getArguments().getInt("position") == position) {
                return (NoiseFragment) fragment;
            }
        }
        throw new AssertionError("no page " + position);
    }

    /**
     * Scrolls and settles the page's grid first so that a holder at index is bound.
     */
    protected View tile(MainActivity main, int position, int index) {
        RecyclerView grid = page(main, position).recyclerView;
        grid.scrollToPosition(index);
        settle();
        return grid.findViewHolderForAdapterPosition(index).itemView;
    }

    /**
     * A tile counts as highlighted when its name text is white; the tests read this as the sound
     * being on.
     */
    protected static boolean highlighted(View tile) {
        TextView name = tile.findViewById(R.id.tv_name);
        return name.getCurrentTextColor() == tile.getContext().getColor(R.color.color_white);
    }
}
