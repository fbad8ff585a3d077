/*
 * When an animation starts, shows the main activity's playing-count text with the media service's
 * current count; the other callbacks do nothing.
 */
package ui.main;

import android.view.View;
import android.view.animation.Animation;

import com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.activities.MainActivity;

public class AnimationStartListener implements Animation.AnimationListener {
  public final MainActivity activity;

  public AnimationStartListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAnimationStart(Animation animation) {
    // String concatenation turns the int count into text; setText given a bare int would read it
    // as a resource id.
    activity.playingCountText.setText("" + activity.mediaService.getPlayingCount());
    activity.playingCountText.setVisibility(View.VISIBLE);
  }

  @Override
  public void onAnimationEnd(Animation animation) {
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }
}
