/*
 * Runnable that moves the category pager to the page index saved under PREF_PAGE_SELECTED, or to
 * page 0 when nothing is saved; smoothScroll is false, so the pager jumps without animating.
 */
package ui.main;

import com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.activities.MainActivity;

import util.PreferenceUtils;

public class RestorePageSelectionTask implements Runnable{

    public final MainActivity activity;

    @Override
    public void run()
    {
        final MainActivity activity = this.activity;
        activity.categoryPager.setCurrentItem(PreferenceUtils.getInt(activity, "PREF_PAGE_SELECTED", 0), false);
    }

    public RestorePageSelectionTask(MainActivity activity) {
        this.activity = activity;
    }
}
