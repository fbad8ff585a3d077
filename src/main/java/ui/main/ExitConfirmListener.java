/*
 * Click handler that ExitDialogAdListener binds to the llExit layout; it cancels the exit sheet,
 * then finishAffinity finishes this activity together with those below it in its task.
 */
package ui.main;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.activities.MainActivity;

public class ExitConfirmListener implements View.OnClickListener {
    public final MainActivity activity;
    public final BottomSheetDialog exitDialog;

    public ExitConfirmListener(MainActivity activity, BottomSheetDialog exitDialog) {
        this.activity = activity;
        this.exitDialog = exitDialog;
    }

    @Override
    public void onClick(View view) {
        exitDialog.cancel();
        activity.finishAffinity();
    }
}
