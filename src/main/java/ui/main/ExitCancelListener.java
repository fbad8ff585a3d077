/*
 * Click handler that ExitDialogAdListener binds to the btnExit button; it cancels the exit bottom
 * sheet, then finishAffinity finishes this activity and those below it in the task that share its
 * affinity.
 */
package ui.main;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.activities.MainActivity;

public class ExitCancelListener implements View.OnClickListener {
    public final MainActivity activity;
    public final BottomSheetDialog exitDialog;

    public ExitCancelListener(MainActivity activity, BottomSheetDialog exitDialog) {
        this.activity = activity;
        this.exitDialog = exitDialog;
    }

    @Override
    public void onClick(View view) {
        exitDialog.cancel();
        activity.finishAffinity();
    }
}
