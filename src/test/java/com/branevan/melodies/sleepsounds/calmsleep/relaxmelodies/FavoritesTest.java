/*
 * Robolectric tests of the favorites screen: seeding the default mixes, playing a stored mix,
 * naming and saving the unsaved mix, deleting rows with their sounds, and sharing. Each test
 * starts the app through Host.startApp and opens the favorites screen from a main-screen button.
 * Background work is diverted into the seeding list by holdSeeding and run by seeded, which then
 * settles the main looper so the results show. Rows are reached through row, which scrolls first
 * so a holder is bound. names and playing turn the adapter's favorites and the service's playing
 * sounds into plain lists for assertions.
 */
package com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.activities.FavoritesActivity;
import com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.activities.MainActivity;
import com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.model.Favorite;
import com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.model.Noise;
import com.orm.SugarRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest extends Host {

    /**
     * Assigned by each test from startApp; openFavorites clicks a view on it, so it must be set
     * before that call.
     */
    private MainActivity main;

    /** The seeding's background work, held until the test runs it. */
    private final List<Runnable> seeding = new ArrayList<>();

    @Before
    public void holdSeeding() {
        // Robolectric's paused AsyncTask executor is replaced so background work is only queued,
        // not run; this lets a test see the screen while seeding is still pending.
        ShadowPausedAsyncTask.overrideExecutor(seeding::add);
    }

    /**
     * openNext fails unless the click started FavoritesActivity, and the returned screen is
     * already seeded.
     */
    private FavoritesActivity openFavorites() {
        main.findViewById(R.id.imv_collections).performClick();
        return seeded(openNext(FavoritesActivity.class));
    }

    private FavoritesActivity seeded(FavoritesActivity favorites) {
        // The defaults are seeded in the background work; the end shows on the main thread
        while (!seeding.isEmpty()) {
            // Runs the queued tasks first in, first out; the loop rechecks emptiness, so a task
            // that queues more work is drained too.
            seeding.remove(0).run();
        }
        // Runs the main-thread work the background tasks posted, such as hiding the progress bar.
        settle();
        return favorites;
    }

    /**
     * findViewHolderForAdapterPosition gives null for a position with no bound holder, so the list
     * is scrolled and settled first; otherwise the itemView read would throw.
     */
    private View row(FavoritesActivity favorites, int position) {
        favorites.favoritesList.scrollToPosition(position);
        settle();
        return favorites.favoritesList.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads the adapter's own list, so the order is the order the screen shows.
     */
    private List<String> names(FavoritesActivity favorites) {
        List<String> names = new ArrayList<>();
        for (Favorite favorite : ((FavoritesActivity.FavoritesAdapter) favorites.favoritesList.getAdapter()).favorites) {
            names.add(favorite.name);
        }
        return names;
    }

    /**
     * Sound resource ids of the service's playing sounds, in the order of playingNoises.
     */
    private List<Integer> playing() {
        List<Integer> sounds = new ArrayList<>();
        for (Noise noise : service.playingNoises) {
            sounds.add(noise.soundResId);
        }
        return sounds;
    }

    /**
     * The resource id the status icon's drawable was built from, read through Robolectric's
     * drawable shadow; this is how play and stop icons are told apart.
     */
    private static int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.imv_status)).getDrawable()).getCreatedFromResId();
    }

    /**
     * The first opening shows the progress bar, and back does not finish the screen while seeding
     * is pending. After seeding there are nine favorites, "Relaxing rain" first and "A relaxing
     * coffee" last, with 22 Noise rows stored. A second opening shows no progress bar and the same
     * nine names.
     */
    @Test
    public void firstOpenSeedsTheNineMixesOnceNewestFirst() {
        main = startApp();
        main.findViewById(R.id.favList).performClick();
        // Opened without seeded so that the pending state can be checked first.
        FavoritesActivity favorites = openNext(FavoritesActivity.class);
        assertEquals(View.VISIBLE, favorites.progressBar.getVisibility());
        favorites.onBackPressed();
        assertFalse(favorites.isFinishing());
        seeded(favorites);
        assertEquals(View.GONE, favorites.progressBar.getVisibility());
        List<String> names = names(favorites);
        assertEquals(9, names.size());
        assertEquals("Relaxing rain", names.get(0));
        assertEquals("A relaxing coffee", names.get(8));
        assertEquals(22, SugarRecord.count(Noise.class));
        favorites.onBackPressed();
        assertTrue(favorites.isFinishing());

        // This second opening also runs seeded; the hidden progress bar and the count still at
        // nine show that the defaults are not stored again.
        FavoritesActivity again = openFavorites();
        assertEquals(View.GONE, again.progressBar.getVisibility());
        assertEquals(9, SugarRecord.count(Favorite.class));
        assertEquals(names, names(again));
    }

    /**
     * Tapping the first row's status icon plays rain_light and music_piano, with the piano at 0.5.
     * That row turns to the stop icon while the next row keeps the play icon, and a tap on a
     * reopened screen stops them all.
     */
    @Test
    public void playingAFavoritePlaysItsStoredSoundsAndAgainStopsThem() {
        main = startApp();
        FavoritesActivity favorites = openFavorites();
        row(favorites, 0).findViewById(R.id.imv_status).performClick();
        settle();
        assertEquals(List.of(R.raw.rain_light, R.raw.music_piano), playing());
        assertEquals(0.5F, shadowOf(service.mixer.players.get(R.raw.music_piano)).getLeftVolume(), 0.001);
        assertEquals(R.drawable.ic_stop_n, icon(row(favorites, 0)));
        assertEquals(R.drawable.ic_play_n, icon(row(favorites, 1)));

        // A playing favorite is no unsaved mix, also after its sounds were listed: it is not offered again
        favorites.onBackPressed();
        main.playingListButton.performClick();
        settle();
        // Still nine rows, so no extra unsaved-mix row was added at the top.
        assertEquals(9, names(openFavorites()).size());

        // A new FavoritesActivity still shows its first row as playing, so a tap there stops the
        // sounds.
        FavoritesActivity reopened = openFavorites();
        row(reopened, 0).findViewById(R.id.imv_status).performClick();
        settle();
        assertTrue(playing().isEmpty());
        assertEquals(R.drawable.ic_play_n, icon(row(reopened, 0)));
    }

    /**
     * Two playing tiles that match no favorite appear as an extra first row, focused and prefilled
     * with the sound names. Losing focus after a new name is typed stores the favorite with its
     * two sounds. A stored favorite whose name is emptied gets its old name back.
     */
    @Test
    public void theUnsavedMixIsOfferedNamedAndStoredWithItsSounds() {
        main = startApp();
        tile(main, 0, 0).performClick();
        tile(main, 0, 1).performClick();
        FavoritesActivity favorites = openFavorites();
        EditText name = row(favorites, 0).findViewById(R.id.tv_name);
        // Tiles 0 and 1 of page 0 are joined with a comma and no space.
        assertEquals("Bowls,Gong", name.getText().toString());
        assertTrue(name.hasFocus());

        name.setText("Evening");
        // Clearing focus is what commits the name; the lookup follows with no settle, so the save
        // must already be done.
        name.clearFocus();
        Favorite evening = SugarRecord.find(Favorite.class, "NAME = ?", "Evening").get(0);
        assertEquals(2, Noise.getFavoriteNoise(evening.uniqueId).size());

        // Row 1 now holds the newest seeded favorite, pushed down by the new row.
        EditText other = row(favorites, 1).findViewById(R.id.tv_name);
        other.requestFocus();
        // With empty text, losing focus is refused and the earlier name is restored.
        other.setText("");
        other.clearFocus();
        assertEquals("Relaxing rain", other.getText().toString());

        // Everything is stopped first so that the tap starts the saved mix; it plays bowls and
        // then gong, as stored.
        service.stopAll();
        row(favorites, 0).findViewById(R.id.imv_status).performClick();
        assertEquals(List.of(R.raw.oriental_bowls, R.raw.oriental_gong), playing());
    }

    /**
     * Holders are clicked rather than positions, so each click must delete its own row even after
     * the first removal has shifted positions. A favorite saved with one noise is then deleted,
     * and it takes only its own noise rows with it.
     */
    @Test
    public void deletingRemovesTheRightRowsAndAFavoriteTakesItsSounds() {
        main = startApp();
        FavoritesActivity favorites = openFavorites();
        List<String> names = names(favorites);
        // Both holders are taken before any removal; once the second row is gone, the fourth
        // holder sits at position 2.
        RecyclerView.ViewHolder second = favorites.favoritesList.findViewHolderForAdapterPosition(1);
        RecyclerView.ViewHolder fourth = favorites.favoritesList.findViewHolderForAdapterPosition(3);
        second.itemView.findViewById(R.id.imv_remove).performClick();
        settle();
        fourth.itemView.findViewById(R.id.imv_remove).performClick();
        settle();
        // Index 3 is removed before index 1 so that the expected list's indices still match the
        // original rows.
        names.remove(3);
        names.remove(1);
        assertEquals(names, names(favorites));
        assertEquals(7, SugarRecord.count(Favorite.class));

        Favorite mix = new Favorite("Mix");
        favorites.saveFavoriteWithNoises(mix, new Noise("Om", R.drawable.icon_oriental_om, R.raw.oriental_om, 60, mix.uniqueId));
        assertEquals(R.raw.oriental_om, Favorite.getNoisesByFavoritesId(mix.uniqueId).get(0).soundResId);
        // Every Noise row except the one just saved; after the delete exactly these must remain.
        long others = SugarRecord.count(Noise.class) - 1;
        mix.deleteFavorite();
        assertTrue(Noise.getFavoriteNoise(mix.uniqueId).isEmpty());
        assertEquals(others, SugarRecord.count(Noise.class));
    }

    /**
     * Share starts a chooser that wraps a plain-text ACTION_SEND whose text holds the store link
     * for this package. The screen's back button finishes it.
     */
    @Test
    public void shareSendsTheAppLinkAndBackCloses() {
        main = startApp();
        FavoritesActivity favorites = openFavorites();
        favorites.shareButton.performClick();
        // Robolectric records started activities on the application shadow instead of launching
        // them.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + app.getPackageName()));

        favorites.backButton.performClick();
        assertTrue(favorites.isFinishing());
    }
}
