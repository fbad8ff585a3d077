/*
 * On click, converts the hour and minute pickers to a total number of seconds, passes it to the
 * media service's setTimer and closes the dialog.
 */
package ui.main;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.activities.MainActivity;
import com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.services.MediaPlayerService;
import com.shawnlin.numberpicker.NumberPicker;

/**
 * A {@link View.OnClickListener} for setting the timer.
 */
public class SetTimerClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final NumberPicker hourPicker;
    public final NumberPicker minutePicker;
    public final AlertDialog dialog;

    public SetTimerClickListener(MainActivity activity, NumberPicker hourPicker,
                                 NumberPicker minutePicker, AlertDialog dialog) {
        this.activity = activity;
        this.hourPicker = hourPicker;
        this.minutePicker = minutePicker;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The service is read from the activity on each click, not captured at construction.
        MediaPlayerService service = this.activity.mediaService;
        // Both pickers are summed in seconds: 1 hour and 30 minutes gives 3600 + 1800 = 5400.
        int hourSeconds = hourPicker.getValue() * 3600;
        service.setTimer(minutePicker.getValue() * 60 + hourSeconds);
        dialog.dismiss();
    }
}
