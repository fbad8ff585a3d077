package util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's settings in the "PREF" file that the activities read directly.
 */
public class PreferenceUtils {

    /**
     * Renaming this file leaves every stored setting behind, including those the activities read
     * directly.
     */
    public static final String PREF = "PREF";

    public static SharedPreferences get(Context context) {
        return context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return get(context).getInt(key, defaultValue);
    }

    /**
     * apply writes to disk in the background, but a read right after already sees the new value.
     */
    public static void putInt(Context context, String key, int value) {
        get(context).edit().putInt(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        get(context).edit().putBoolean(key, value).apply();
    }
}
