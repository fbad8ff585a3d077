/*
 * Opens a custom hour-and-minute timer dialog from an existing dialog. It creates and shows a new
 * AlertDialog and looks up its two number pickers. It then wires the OK view to
 * SetTimerClickListener and the cancel and close views to dismissing listeners, and finally
 * dismisses the first dialog.
 */
package ui.main;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

import com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.R;
import com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.activities.MainActivity;
import com.shawnlin.numberpicker.NumberPicker;

/**
 * A {@link View.OnClickListener} for setting a custom timer.
 */
public class CustomTimerClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final AlertDialog dialog;

    public CustomTimerClickListener(MainActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        MainActivity activity = this.activity;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(R.layout.dialog_custom_time_picker);
        final AlertDialog timerDialog = builder.create();
        // The window is present only after builder.create() has created the dialog, so the transparent
        // background is set here.
        timerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The no-title request has to come before show, because show adds the dialog's content and
        // a window feature cannot be requested after that.
        timerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        timerDialog.show();

        // The views are looked up only after show, because the dialog inflates its layout when it
        // is first shown; before that, findViewById returns null.
        final NumberPicker hourPicker = timerDialog.findViewById(R.id.hour_picker);
        final NumberPicker minPicker = timerDialog.findViewById(R.id.min_picker);

        timerDialog.findViewById(R.id.imv_ok)
                .setOnClickListener(new SetTimerClickListener(activity, hourPicker, minPicker, timerDialog));

        // cancel
        timerDialog.findViewById(R.id.imv_cancel).setOnClickListener(new CloseClickListener(activity, timerDialog));
        timerDialog.findViewById(R.id.close).setOnClickListener(new CloseDialogListener(activity, timerDialog));
        // The first dialog is dismissed only after the new one is fully wired.
        dialog.dismiss();
    }
}
