/*
 * Checks the screen the launcher leads to. After startApp the splash-ad flag is off and the tab
 * strip shows eleven category titles, in order, matching the pager's page count. Several pages are
 * checked for their tile count and tile names, and the last page, All, holds 77 tiles.
 */
package com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.activities.MainActivity;
import com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.model.MyApplication;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.noise.NoiseFragment;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends Host {

    @Test
    public void launcherOpensMainWithCategoryTabsAndTheFirstGrid() {
        MainActivity main = startApp();
        assertFalse(MyApplication.isAdsSplash);

        // Titles in pager order; All is page 10, the page the other tests use to reach every
        // sound.
        String[] titles = {"Oriental", "Night", "City", "Relaxing", "Rain", "Ocean", "Countryside", "Home", "Wind & fire", "River", "All"};
        SmartTabLayout tabs = main.findViewById(R.id.tabs);
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) tabs.getTabAt(i)).getText().toString());
        }
        assertEquals(titles.length, main.categoryPager.getAdapter().getCount());

        // tile scrolls the grid before index 7 is read, because that holder may not be bound yet.
        NoiseFragment first = page(main, 0);
        assertEquals(8, first.adapter.getItemCount());
        assertEquals("Bowls", ((TextView) tile(main, 0, 0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Guzheng", ((TextView) tile(main, 0, 7).findViewById(R.id.tv_name)).getText().toString());
        // By the titles above, pages 4 and 5 are Rain and Ocean.
        assertEquals(9, page(main, 4).adapter.getItemCount());
        assertEquals("Morning rain", ((TextView) tile(main, 4, 0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals(7, page(main, 5).adapter.getItemCount());
        assertEquals("Calm waves", ((TextView) tile(main, 5, 0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals(77, page(main, 10).adapter.getItemCount());
    }
}
