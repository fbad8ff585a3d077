/*
 * Robolectric tests run the app through its screens and check what can be observed from outside.
 * They cover settings and drawer navigation, the exit sheet, banner visibility with and without a
 * purchase, and when app-open ads are fetched, shown and expire. Further tests cover how queued
 * requests are tagged and cancelled, the network check and the layered button background. Most
 * tests begin from startApp, inherited from Host together with the other helpers used here.
 */
package com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.view.GravityCompat;

import com.android.volley.toolbox.StringRequest;
import com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.activities.FavoritesActivity;
import com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.activities.MainActivity;
import com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.activities.SettingsActivity;
import com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.model.AppOpenManager;
import com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.model.MyApplication;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Date;

import ui.button.MaterialButtonHelper;
import util.PreferenceUtils;

@RunWith(RobolectricTestRunner.class)
public class AppTest extends Host {

    /**
     * Counts completion callbacks from showHomeAd across the whole test, so later asserts see the
     * running total.
     */
    private int completed;

    private void showHomeAd(MainActivity main) {
        ((MyApplication) app).showAdIfHomeAvailable(main, () -> completed++);
    }


    @Test
    public void moreOpensSettingsAndBackReturns() {
        MainActivity main = startApp();
        main.moreButton.performClick();
        SettingsActivity settings = openNext(SettingsActivity.class);
        settings.onBackPressed();
        // Back is expected to finish settings rather than open anything else.
        assertTrue(settings.isFinishing());
    }

    @Test
    public void navigationOpensTheStartDrawer() {
        MainActivity main = startApp();
        main.navigationButton.performClick();
        // The drawer slides in as frames are drawn
        Canvas frame = new Canvas(Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888));
        // Thirty frames 20 ms apart give the drawer 600 ms of looper time to finish opening before
        // the check.
        for (int i = 0; i < 30; i++) {
            main.getWindow().getDecorView().draw(frame);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(main.drawerLayout.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void backShowsTheExitSheetWhoseControlsEndTheApp() {
        // The scenario runs once per control on a freshly started app, so the row and the button
        // must each, on their own, close the sheet and finish the screen.
        for (int control : new int[]{R.id.llExit, R.id.btnExit}) {
            MainActivity main = startApp();
            main.onBackPressed();
            Dialog sheet = ShadowDialog.getLatestDialog();
            assertTrue(sheet instanceof BottomSheetDialog);
            assertTrue(sheet.isShowing());
            // Touches outside the sheet must not dismiss it.
            assertFalse(shadowOf(sheet).isCancelableOnTouchOutside());
            sheet.findViewById(control).performClick();
            assertFalse(sheet.isShowing());
            assertTrue(main.isFinishing());
        }
    }

    @Test
    public void bannersHideWhenNoAdLoadsAndCollapseWhenPurchased() {
        MainActivity main = startApp();
        // No banner ad loads under the test runner, so the banner is expected to be gone on both
        // screens.
        assertEquals(View.GONE, main.adBannerLayout.getVisibility());
        main.favoritesButton.performClick();
        FavoritesActivity favorites = openNext(FavoritesActivity.class);
        settle();
        assertEquals(View.GONE, favorites.findViewById(R.id.adBanner).getVisibility());

        // With PREF_PURCHASED stored as 2 before a new start, the banner is expected to be given
        // zero height rather than hidden.
        PreferenceUtils.putInt(app, "PREF_PURCHASED", 2);
        RelativeLayout banner = startApp().adBannerLayout;
        assertEquals(0, banner.getLayoutParams().height);
    }

    @Test
    public void appOpenAdShowsWhenTheAppComesBackAndAnotherIsFetched() {
        MainActivity main = startApp();
        // The splash screen's end leaves the main screen held to show ads in
        assertSame(main, read(AppOpenManager.class, appOpenManager(), "currentActivity"));
        ActivityController<?> screen = controllerOf(main);
        // From here on, fetches are expected to yield an ad, which the null checks below rely on.
        AppOpenAd.setTestFill(true);
        screen.pause().stop();
        settle();
        screen.restart().resume();
        settle();
        // Back in front with no ad held: one is fetched
        Object first = read(AppOpenManager.class, appOpenManager(), "appOpenAd");
        assertNotNull(first);
        screen.pause().stop();
        settle();
        screen.restart().resume();
        settle();
        // Back again: that one is shown and dismissed, and another fetched
        Object second = read(AppOpenManager.class, appOpenManager(), "appOpenAd");
        assertNotNull(second);
        // A different object shows the held ad was replaced by a new fetch, not kept.
        assertNotSame(first, second);

        // While an ad shows, no second one is shown
        showHomeAd(main);
        showHomeAd(main);
        // Across the two calls, the asserts need one callback to run at once and the other only
        // after settle lets the shown ad end.
        assertEquals(1, completed);
        settle();
        assertEquals(2, completed);
    }

    @Test
    public void anAppOpenAdExpiresFourHoursAfterItsLoad() throws ReflectiveOperationException {
        startApp();
        AppOpenManager manager = appOpenManager();
        AppOpenAd.setTestFill(true);
        manager.fetchAd();
        settle();
        Field loadTime = AppOpenManager.class.getDeclaredField("loadTime");
        loadTime.setAccessible(true);
        // Four hours is 14,400,000 ms. An ad loaded one minute short of that is still usable; one
        // loaded four hours ago or earlier is not.
        long hours4 = 4 * 3600_000L;
        loadTime.setLong(manager, new Date().getTime() - hours4 + 60_000);
        assertTrue(manager.isAdAvailable());
        loadTime.setLong(manager, new Date().getTime() - hours4);
        assertFalse(manager.isAdAvailable());
    }

    @Test
    public void queuedRequestsCarryTheirTagOrTheDefaultAndCancelByIt() {
        MyApplication application = (MyApplication) app;
        // Stopping the queue keeps both requests from being sent, so only their tags and cancel
        // flags are looked at.
        application.getRequestQueue().stop();
        StringRequest untagged = new StringRequest("http://localhost:9/", response -> { }, error -> { });
        StringRequest tagged = new StringRequest("http://localhost:9/", response -> { }, error -> { });
        // An empty tag is expected to fall back to MyApplication.TAG.
        application.addToRequestQueue(untagged, "");
        application.addToRequestQueue(tagged, "mixes");
        assertEquals(MyApplication.TAG, untagged.getTag());
        assertEquals("mixes", tagged.getTag());

        // Cancelling by one tag leaves requests with the other tag alone.
        application.cancelPendingRequests("mixes");
        assertTrue(tagged.isCanceled());
        assertFalse(untagged.isCanceled());
        application.cancelPendingRequests(MyApplication.TAG);
        assertTrue(untagged.isCanceled());
    }

    @Test
    public void theNetworkCountsOnlyWhenValidated() {
        // The settings screen serves only as the context passed to the check.
        SettingsActivity screen = open(SettingsActivity.class, null);
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        // The active network gets capabilities with nothing added, which must not count as
        // available; adding VALIDATED alone must flip the answer.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        assertFalse(((MyApplication) app).isNetworkAvailable(screen));
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        assertTrue(((MyApplication) app).isNetworkAvailable(screen));
    }

    @Test
    public void materialButtonHelperBuildsAndUpdatesTheLayeredBackground() {
        // The button is built on an activity so that its theme can resolve the colorSurface used
        // below.
        MaterialButton button = new MaterialButton(open(SettingsActivity.class, null));
        MaterialButtonHelper helper = new MaterialButtonHelper(button, ShapeAppearanceModel.builder().setAllCornerSizes(8).build());
        helper.strokeWidth = 3;
        helper.strokeColor = ColorStateList.valueOf(Color.RED);
        helper.backgroundTint = ColorStateList.valueOf(Color.BLUE);
        helper.rippleColor = ColorStateList.valueOf(Color.GRAY);
        helper.hasFill = true;
        helper.updateBackground();

        assertSame(helper.layerDrawable, button.getBackground());
        MaterialShapeDrawable fill = helper.getBackgroundDrawable();
        MaterialShapeDrawable stroke = helper.getStrokeDrawable();
        assertNotSame(fill, stroke);
        // The fill drawable carries the configured stroke, while the separate stroke layer is
        // drawn in the theme's surface color.
        assertEquals(3, fill.getStrokeWidth(), 0);
        assertEquals(Color.RED, fill.getStrokeColor().getDefaultColor());
        assertEquals(MaterialColors.getColor(button, R.attr.colorSurface), stroke.getStrokeColor().getDefaultColor());

        ShapeAppearanceModel round = ShapeAppearanceModel.builder().setAllCornerSizes(20).build();
        // One call must give the same shape object to the fill, the stroke layer and the drawable
        // from getMaterialShapeDrawable.
        helper.setShapeAppearanceModel(round);
        assertSame(round, fill.getShapeAppearanceModel());
        assertSame(round, stroke.getShapeAppearanceModel());
        assertSame(round, ((MaterialShapeDrawable) helper.getMaterialShapeDrawable()).getShapeAppearanceModel());

        int top = button.getPaddingTop();
        int bottom = button.getPaddingBottom();
        // Padding is added to what the button had: top grows by 6 and bottom by 2, so 10 and 10
        // would become 16 and 12.
        helper.updatePadding(6, 2);
        assertEquals(top + 6, button.getPaddingTop());
        assertEquals(bottom + 2, button.getPaddingBottom());

        helper.strokeWidth = 5;
        helper.strokeColor = ColorStateList.valueOf(Color.GREEN);
        // With the fill off, updating the tints moves the new width and green to the background
        // drawable and makes the stroke layer transparent.
        helper.hasFill = false;
        helper.updateTintColors();
        assertEquals(5, helper.getBackgroundDrawable().getStrokeWidth(), 0);
        assertEquals(Color.GREEN, helper.getBackgroundDrawable().getStrokeColor().getDefaultColor());
        assertEquals(Color.TRANSPARENT, helper.getStrokeDrawable().getStrokeColor().getDefaultColor());
    }
}
