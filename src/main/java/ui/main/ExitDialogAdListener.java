/*
 * Runs once an ad has finished showing. It clears the MyApplication.isAdsSplash flag and opens a
 * bottom-sheet exit dialog. It binds ExitConfirmListener to the llExit layout and
 * ExitCancelListener to the btnExit button, and both end the activity through finishAffinity.
 */
package ui.main;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.R;
import com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.activities.MainActivity;
import com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.model.MyApplication;

public final class ExitDialogAdListener implements MyApplication.OnShowAdCompleteListener {
    public final MainActivity activity;

    @Override
    public final void onShowAdComplete() {
        MainActivity activity = this.activity;
        MyApplication.isAdsSplash = false;
        BottomSheetDialog exitDialog = new BottomSheetDialog(activity);
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_exit, null);
        exitDialog.setContentView(view);
        // Touches outside the sheet do not close it.
        exitDialog.setCanceledOnTouchOutside(false);
        ((View) view.getParent()).setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));
        exitDialog.show();
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.llExit);
        Button button = (AppCompatButton) view.findViewById(R.id.btnExit);
        layout.setOnClickListener(new ExitConfirmListener(activity, exitDialog));
        button.setOnClickListener(new ExitCancelListener(activity, exitDialog));
    }

    public ExitDialogAdListener(MainActivity activity) {
        this.activity = activity;
    }
}
