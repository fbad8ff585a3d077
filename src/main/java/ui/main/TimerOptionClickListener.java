/*
 * Handles taps on a dialog's preset timer radio buttons. For a checked button it stores the
 * button's view id, maps that id to a duration in seconds for the media service, and dismisses the
 * dialog. The off option sets the timer to 0 and swaps the timer text for the icon.
 */
package ui.main;

import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;

import com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.R;
import com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.activities.MainActivity;

import util.PreferenceUtils;

/**
 * A {@link View.OnClickListener} for the timer option radio buttons.
 */
public class TimerOptionClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final AlertDialog dialog;

    public TimerOptionClickListener(MainActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        RadioButton radioButton = (RadioButton) view;
        boolean checked = radioButton.isChecked();

        // Tapping a button that ends up unchecked changes nothing, and the dialog stays open.
        if (checked) {
            MainActivity activity = this.activity;
            // Save the id of the selected option
            PreferenceUtils.putInt(activity, "PREF_TIME_PICKER_POS", view.getId());

            // Set timer
            switch (view.getId()) {
                // Durations are minutes times 60 or hours times 3600: 5 minutes gives 300, 2 hours
                // gives 7200.
                case R.id.min_5:
                    activity.mediaService.setTimer(300);
                    break;
                case R.id.min_10:
                    activity.mediaService.setTimer(600);
                    break;
                case R.id.min_15:
                    activity.mediaService.setTimer(900);
                    break;
                case R.id.min_30:
                    activity.mediaService.setTimer(1800);
                    break;
                case R.id.min_1hour:
                    activity.mediaService.setTimer(3600);
                    break;
                case R.id.min_2hour:
                    activity.mediaService.setTimer(7200);
                    break;
                case R.id.min_3hour:
                    activity.mediaService.setTimer(10800);
                    break;
                // Only the off case changes the timer text and icon here.
                case R.id.rad_off:
                    activity.mediaService.setTimer(0);
                    activity.timerText.setVisibility(View.GONE);
                    activity.timerIcon.setVisibility(View.VISIBLE);
                    break;
            }
            // Reached for every checked button, including an id not matched above, which is saved
            // but sets no timer.
            dialog.dismiss();
        }
    }
}
