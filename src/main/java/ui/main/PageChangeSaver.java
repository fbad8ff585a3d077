/*
 * Page listener that writes each newly selected page index to preferences under
 * PREF_PAGE_SELECTED; RestorePageSelectionTask reads the same key to reopen that page, so the two
 * must use the same key.
 */
package ui.main;

import androidx.viewpager.widget.ViewPager;

import com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.activities.MainActivity;

import util.PreferenceUtils;

/**
 * A {@link ViewPager.OnPageChangeListener} that saves the selected page
 * in the preferences.
 */
public class PageChangeSaver implements ViewPager.OnPageChangeListener {

    public final MainActivity activity;

    public PageChangeSaver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Do nothing
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Do nothing
    }

    @Override
    public void onPageSelected(int position) {
        final MainActivity activity = this.activity;
        // Saved on selection only, not while scrolling, so a drag abandoned midway saves nothing.
        PreferenceUtils.putInt(activity, "PREF_PAGE_SELECTED", position);
    }
}
