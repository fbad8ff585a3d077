/*
 * Robolectric tests of the sleep timer: the dialog's presets and custom picker, the countdown
 * shown on the main screen, and what happens at zero. Time moves through pass, which advances the
 * paused main looper by whole seconds, so the countdown's delayed main-thread work runs as it
 * would over that span. timeLeft gives "off" whenever the timer text is hidden.
 */
package com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.RadioGroup;

import com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.activities.MainActivity;
import com.shawnlin.numberpicker.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TimerTest extends Host {

    /**
     * Moves the main looper's clock forward, running each task due within that many seconds.
     */
    private void pass(int seconds) {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * idle lets the dialog the click creates be shown before the latest dialog is read.
     */
    private Dialog openTimer(MainActivity main) {
        main.timerLayout.performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The text reads hours:minutes:seconds while a timer runs; hidden text means no timer.
     */
    private String timeLeft(MainActivity main) {
        return main.timerText.getVisibility() == View.VISIBLE ? main.timerText.getText().toString() : "off";
    }

    /**
     * Five minutes shows 0:05:00 and hides the timer icon, and two seconds later it shows 0:04:58.
     * At 300 s every sound is released, the screen returns to its idle state, and the dialog opens
     * next with 5 minutes still checked.
     */
    @Test
    public void fiveMinutesShowTheTimeLeftThenStopEverySound() {
        MainActivity main = startApp();
        tile(main, 0, 0).performClick();
        MediaPlayer player = service.mixer.players.get(R.raw.oriental_bowls);

        Dialog timer = openTimer(main);
        assertEquals(R.id.rad_off, ((RadioGroup) timer.findViewById(R.id.rad_group_time)).getCheckedRadioButtonId());
        // Choosing a preset closes the dialog at once.
        timer.findViewById(R.id.min_5).performClick();
        assertFalse(timer.isShowing());
        assertEquals("0:05:00", timeLeft(main));
        assertEquals(View.GONE, main.timerIcon.getVisibility());
        pass(2);
        assertEquals("0:04:58", timeLeft(main));

        // 2 s plus 298 s is exactly the five minutes chosen.
        pass(298);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertTrue(service.playingNoises.isEmpty());
        // The service state is checked first; settle is needed only to redraw the tile.
        settle();
        assertFalse(highlighted(tile(main, 0, 0)));
        assertEquals(View.GONE, main.playingCountText.getVisibility());
        assertEquals(R.drawable.ic_play_n, shadowOf(main.playButton.getDrawable()).getCreatedFromResId());
        assertEquals("off", timeLeft(main));
        assertEquals(View.VISIBLE, main.timerIcon.getVisibility());

        assertEquals(R.id.min_5, ((RadioGroup) openTimer(main).findViewById(R.id.rad_group_time)).getCheckedRadioButtonId());
    }

    /**
     * Choosing off after five minutes hides the countdown, and 400 s later, well past five
     * minutes, the sound still plays.
     */
    @Test
    public void offCancelsARunningTimer() {
        MainActivity main = startApp();
        tile(main, 0, 0).performClick();
        openTimer(main).findViewById(R.id.min_5).performClick();
        openTimer(main).findViewById(R.id.rad_off).performClick();
        assertEquals("off", timeLeft(main));
        pass(400);
        assertEquals(1, service.getPlayingCount());
        assertTrue(service.mixer.players.get(R.raw.oriental_bowls).isPlaying());
    }

    /**
     * A custom 1 h 30 min shows 1:30:00. Cancel and close each shut the picker without applying
     * the 3 hours set in it, so one second later 1:29:59 is left.
     */
    @Test
    public void customTimerSetsHoursAndMinutesAndCancelOnlyCloses() {
        MainActivity main = startApp();
        openTimer(main).findViewById(R.id.tv_custom_timer).performClick();
        idle();
        Dialog custom = ShadowDialog.getLatestDialog();
        ((NumberPicker) custom.findViewById(R.id.hour_picker)).setValue(1);
        ((NumberPicker) custom.findViewById(R.id.min_picker)).setValue(30);
        custom.findViewById(R.id.imv_ok).performClick();
        assertFalse(custom.isShowing());
        assertEquals("1:30:00", timeLeft(main));

        // Both dismiss controls are checked in the same way.
        for (int control : new int[]{R.id.imv_cancel, R.id.close}) {
            openTimer(main).findViewById(R.id.tv_custom_timer).performClick();
            idle();
            custom = ShadowDialog.getLatestDialog();
            ((NumberPicker) custom.findViewById(R.id.hour_picker)).setValue(3);
            custom.findViewById(control).performClick();
            assertFalse(custom.isShowing());
        }
        pass(1);
        assertEquals("1:29:59", timeLeft(main));
    }

    /**
     * setTimer takes seconds. After 100 s of a 600 s timer, a new 300 s timer starts, so 10 s
     * later 290 s, or 0:04:50, is shown.
     */
    @Test
    public void aNewTimerReplacesTheRunningOne() {
        MainActivity main = startApp();
        service.setTimer(600);
        pass(100);
        service.setTimer(300);
        pass(10);
        assertEquals("0:04:50", timeLeft(main));
    }

    /**
     * A 2 s timer with nothing playing reaches zero and turns off; five more seconds leave it off
     * with no sound started.
     */
    @Test
    public void reachingZeroWithNothingPlayingTurnsTheTimerOff() {
        MainActivity main = startApp();
        service.setTimer(2);
        pass(2);
        assertEquals("off", timeLeft(main));
        assertEquals(0, service.getPlayingCount());
        pass(5);
        assertEquals("off", timeLeft(main));
    }
}
