/*
 * Saves the given favorite together with its noises through the activity, then returns a new
 * Favorite built from savename, so the caller gets a fresh object rather than the one that was
 * saved.
 */
package ui.main;

import com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.activities.FavoritesActivity;
import com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.model.Favorite;
import com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.model.Noise;

public final class FavoriteHelper {
    public static Favorite createFavorite(FavoritesActivity activity, Favorite favorite, Noise[] noises, String savename) {
        activity.saveFavoriteWithNoises(favorite, noises);
        favorite = new Favorite(savename);
        return favorite;
    }
}
