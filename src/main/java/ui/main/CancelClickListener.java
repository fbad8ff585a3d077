/*
 * Click handler that holds one AlertDialog from construction and calls dismiss on it each time the
 * bound view is clicked; it keeps no other state.
 */
package ui.main;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.activities.MainActivity;

/**
 * A {@link View.OnClickListener} that dismisses the dialog.
 */
public class CancelClickListener implements View.OnClickListener {

  public final AlertDialog dialog;

  public CancelClickListener(MainActivity activity, AlertDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    dialog.dismiss();
  }
}
