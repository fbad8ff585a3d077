/*
 * Maps the seek bar's progress directly to the music stream's volume index through the activity's
 * AudioManager on every progress change; touch start and stop do nothing.
 */
package ui.main;

import android.media.AudioManager;
import android.widget.SeekBar;

import com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.activities.MainActivity;

/**
 * A {@link SeekBar.OnSeekBarChangeListener} for setting the volume.
 */
public class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final MainActivity activity;
    public VolumeSeekBarListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        MainActivity activity = this.activity;
        // Runs for programmatic changes too, since fromUser is not checked; progress is passed as
        // the volume index unchanged, and flags 0 shows no system volume panel.
        activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
