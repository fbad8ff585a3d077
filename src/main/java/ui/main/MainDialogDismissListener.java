/*
 * Click handler that dismisses the main activity's playingListDialog, read from the activity at
 * click time, so it closes whichever dialog that field holds then.
 */
package ui.main;

import android.view.View;

import com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.activities.MainActivity;

public class MainDialogDismissListener implements View.OnClickListener {
  public final MainActivity activity;

  public MainDialogDismissListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.playingListDialog.dismiss();
  }
}
