/*
 * Robolectric tests of sound playback from the main screen and from the service. They cover
 * toggling tiles, the ten-sound limit, one sound shared by two pages, pausing and resuming, the
 * saved page, the playing list dialog, and delivery through ReceiverRegistry. Most tests start the
 * app, click tiles, and then check the service's mixer players, its playingNoises and the main
 * screen's views. serviceLimitsTogglesAndRefusesPauseWithNothingSelected calls the service
 * directly, with no activity.
 */
package com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.activities.MainActivity;
import com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.model.Noise;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.noise.NoiseFragment;
import broadcast.ReceiverRegistry;
import catalog.NoiseCatalog;
import util.PreferenceUtils;

@RunWith(RobolectricTestRunner.class)
public class SoundsTest extends Host {

    /**
     * The resource id the view's drawable was built from, used to tell the play icon from the
     * pause icon.
     */
    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * A stored level of 40 makes the gong loop at 0.4 volume, shows a count of 1 and turns the
     * play button to pause. A second tap releases the player and empties playingNoises.
     */
    @Test
    public void tappingATileLoopsItsSoundAtItsStoredLevelAndTappingAgainStopsIt() {
        // The key is "volume_" followed by the sound's resource id; it is written before startApp
        // so that it is in place when the sound starts.
        PreferenceUtils.putInt(app, "volume_" + R.raw.oriental_gong, 40);
        MainActivity main = startApp();

        tile(main, 0, 1).performClick();
        settle();
        MediaPlayer player = service.mixer.players.get(R.raw.oriental_gong);
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        assertEquals(0.4F, shadowOf(player).getLeftVolume(), 0.001);
        assertTrue(highlighted(tile(main, 0, 1)));
        assertEquals(View.VISIBLE, main.playingCountText.getVisibility());
        assertEquals("1", main.playingCountText.getText().toString());
        assertEquals(R.drawable.ic_pause, icon(main.playButton));

        tile(main, 0, 1).performClick();
        settle();
        // END is the state after release, so a stopped sound's player is released, not just
        // paused.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertTrue(service.playingNoises.isEmpty());
        assertFalse(highlighted(tile(main, 0, 1)));
        assertEquals(View.GONE, main.playingCountText.getVisibility());
    }

    /**
     * Ten sounds started through playNoise, each returning 1, reach the limit. A tap on one more
     * tile then shows a toast and changes neither the count nor that tile's highlight.
     */
    @Test
    public void anEleventhSoundIsRefused() {
        MainActivity main = startApp();
        List<Noise> all = NoiseCatalog.getAll();
        for (int i = 0; i < 10; i++) {
            assertEquals(1, main.playNoise(all.get(i)));
        }
        tile(main, 0, 0).performClick();
        settle();
        assertEquals("10 sounds can be played at a time", ShadowToast.getTextOfLatestToast());
        assertEquals(10, service.getPlayingCount());
        assertFalse(highlighted(tile(main, 0, 0)));
    }

    @Test
    public void oneSoundOnTwoPagesIsOneSound() {
        MainActivity main = startApp();
        // Position of Bowls on the All page (position 10), looked up with a Noise built from its
        // name and sound resource.
        int bowlsOnAll = NoiseCatalog.getAll().indexOf(new Noise("Bowls", 0, R.raw.oriental_bowls, 0));
        tile(main, 0, 0).performClick();
        settle();
        // A sound started on page 0 shows as on at its tile on page 10 as well. Stopping it there
        // stops it on both pages and brings the count to 0.
        assertTrue(highlighted(tile(main, 10, bowlsOnAll)));

        tile(main, 10, bowlsOnAll).performClick();
        settle();
        assertEquals(0, service.getPlayingCount());
        assertFalse(highlighted(tile(main, 0, 0)));
        assertFalse(highlighted(tile(main, 10, bowlsOnAll)));
    }

    /**
     * With nothing selected, the play button only shows a toast and keeps the play icon. With two
     * tiles on, one tap pauses every player and a second tap resumes them all.
     */
    @Test
    public void playButtonPausesAndResumesEverySound() {
        MainActivity main = startApp();
        main.playButton.performClick();
        assertEquals("No sounds selected", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_play_n, icon(main.playButton));

        tile(main, 0, 0).performClick();
        tile(main, 0, 1).performClick();
        main.playButton.performClick();
        // mixer.players holds one player for each started sound, keyed by resource id.
        for (MediaPlayer player : service.mixer.players.values()) {
            assertFalse(player.isPlaying());
        }
        assertEquals(R.drawable.ic_play_n, icon(main.playButton));

        main.playButton.performClick();
        for (MediaPlayer player : service.mixer.players.values()) {
            assertTrue(player.isPlaying());
        }
        assertEquals(R.drawable.ic_pause, icon(main.playButton));
    }

    /**
     * Changing the pager's page stores PREF_PAGE_SELECTED at once, and the next start shows that
     * page.
     */
    @Test
    public void theShownPageIsSavedAndShownAtTheNextStart() {
        MainActivity main = startApp();
        main.categoryPager.setCurrentItem(3);
        assertEquals(3, PreferenceUtils.getInt(app, "PREF_PAGE_SELECTED", 0));
        // The first main screen is destroyed, so only the stored preference can carry the page
        // into the second start.
        controllerOf(main).pause().stop().destroy();

        MainActivity again = startApp();
        assertEquals(3, again.categoryPager.getCurrentItem());
    }

    /**
     * Each newly started main screen takes its play button icon from the service: pause while a
     * sound plays, play after the service is paused.
     */
    @Test
    public void reopeningTheMainScreenShowsWhetherSoundsPlay() {
        MainActivity main = startApp();
        assertEquals(R.drawable.ic_play_n, icon(main.playButton));
        tile(main, 0, 0).performClick();
        controllerOf(main).pause().stop().destroy();
        assertEquals(R.drawable.ic_pause, icon(startApp().playButton));

        // The service is paused directly with no screen involved; the next start must still show
        // the play icon.
        service.pause(false);
        assertEquals(R.drawable.ic_play_n, icon(startApp().playButton));
    }

    /**
     * The playing list dialog has one row per playing sound. A row's bar sets and stores that
     * sound's volume, and its stop button removes the sound. The empty message shows only once no
     * rows remain, and the dialog's own bar writes and follows the music stream volume.
     */
    @Test
    public void playingListSetsVolumesAndStopsSounds() {
        MainActivity main = startApp();
        tile(main, 0, 0).performClick();
        tile(main, 0, 1).performClick();
        main.findViewById(R.id.imv_playing_list).performClick();
        settle();
        RecyclerView rows = main.playingListDialog.findViewById(R.id.rec_playing);
        assertEquals(2, rows.getAdapter().getItemCount());

        // The user lowers the second sound's bar one step with the keys
        SeekBar gong = rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.seek_volume);
        gong.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        // From 100, one step left gives 99, which plays as 0.99 and is stored as 99; the default
        // of 100 in the read means a missing value would fail the check.
        assertEquals(0.99F, shadowOf(service.mixer.players.get(R.raw.oriental_gong)).getLeftVolume(), 0.001);
        assertEquals(99, PreferenceUtils.getInt(app, "volume_" + R.raw.oriental_gong, 100));

        // Row 0 is Bowls, started first; stopping it shrinks the list, removes its player and
        // unhighlights its tile.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imv_stop).performClick();
        settle();
        assertEquals(1, rows.getAdapter().getItemCount());
        assertFalse(service.mixer.players.containsKey(R.raw.oriental_bowls));
        assertFalse(highlighted(tile(main, 0, 0)));
        // One row is left, so the empty message stays hidden.
        assertEquals(View.GONE, main.playingListDialog.findViewById(R.id.tv_no_sounds_selected).getVisibility());

        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imv_stop).performClick();
        settle();
        assertEquals(0, service.getPlayingCount());
        assertEquals(View.VISIBLE, main.playingListDialog.findViewById(R.id.tv_no_sounds_selected).getVisibility());

        // The dialog's own bar is the music volume, and follows the volume keys
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        SeekBar music = main.playingListDialog.findViewById(R.id.seek_volume);
        // The bar's progress is the STREAM_MUSIC volume itself, so 2 on the bar gives 2 on the
        // stream.
        music.setProgress(2);
        assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        // The test changes the stream volume and then sends the volume-changed action itself,
        // which moves the bar to 5.
        app.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        settle();
        assertEquals(5, music.getProgress());
    }

    /**
     * With no sounds, pause and resume both return false. toggleNoise returns 1 when it starts a
     * sound. It returns 3 when the ten-sound limit refuses one, with no player created, and 2 when
     * it stops a playing sound and releases its player. After such a stop the eleventh sound fits.
     */
    @Test
    public void serviceLimitsTogglesAndRefusesPauseWithNothingSelected() {
        assertFalse(service.pause(false));
        assertFalse(service.resume(false));
        List<Noise> all = NoiseCatalog.getAll();
        for (int i = 0; i < 10; i++) {
            assertEquals(1, service.toggleNoise(all.get(i)));
        }
        assertEquals(3, service.toggleNoise(all.get(10)));
        assertNull(service.mixer.players.get(all.get(10).soundResId));

        MediaPlayer first = service.mixer.players.get(all.get(0).soundResId);
        assertEquals(2, service.toggleNoise(all.get(0)));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertEquals(1, service.toggleNoise(all.get(10)));
        assertEquals(10, service.getPlayingCount());
    }

    /**
     * ReceiverRegistry delivers only to registrations for the matching action. An unknown action
     * reaches nobody, and stop_all refreshes the first page's adapter once. A send made just
     * before the screen is destroyed is never delivered, and afterwards the page's receiver and
     * the stop_all entry are gone from the registry.
     */
    @Test
    public void registryDeliversOnlyToLiveRegistrationsOfTheAction() {
        MainActivity main = startApp();
        NoiseFragment first = page(main, 0);
        // An array so that the anonymous observer can change the count.
        int[] refreshes = {0};
        // onChanged fires on notifyDataSetChanged, so each call counts as one refresh of the page.
        first.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                refreshes[0]++;
            }
        });
        ReceiverRegistry registry = ReceiverRegistry.getInstance(app);
        // Sending only queues delivery; settle runs it on the main thread, which the
        // destroyed-before-delivery case below relies on.
        registry.sendBroadcast(new Intent("not_listened"));
        settle();
        assertEquals(0, refreshes[0]);
        registry.sendBroadcast(new Intent("stop_all"));
        settle();
        assertEquals(1, refreshes[0]);

        // Sent, then the page goes before it is delivered: nothing reaches it
        registry.sendBroadcast(new Intent("stop_all"));
        controllerOf(main).pause().stop().destroy();
        settle();
        assertEquals(1, refreshes[0]);
        assertFalse(registry.receivers.containsKey(first.updateReceiver));
        assertFalse(registry.actions.containsKey("stop_all"));
    }
}
