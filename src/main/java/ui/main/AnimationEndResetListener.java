/*
 * When an animation ends, sets the main activity's playing-count text back to 0 and hides it with
 * GONE, so it takes no layout space; the start and repeat callbacks do nothing.
 */
package ui.main;

import android.view.View;
import android.view.animation.Animation;

import com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.activities.MainActivity;

public class AnimationEndResetListener implements Animation.AnimationListener {
  public final MainActivity activity;

  public AnimationEndResetListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    activity.playingCountText.setText("0");
    activity.playingCountText.setVisibility(View.GONE);
  }

  @Override
  public void onAnimationStart(Animation animation) {
     // Do nothing
    }

  @Override
  public void onAnimationRepeat(Animation animation) {
      // Do nothing
    }
}
