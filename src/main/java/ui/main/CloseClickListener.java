/*
 * Holds one AlertDialog and dismisses it on each click; CustomTimerClickListener binds it to the
 * cancel view of the custom timer dialog.
 */
package ui.main;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.activities.MainActivity;

/**
 * A {@link View.OnClickListener} closing the dialog.
 */
public class CloseClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public CloseClickListener(MainActivity activity, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
