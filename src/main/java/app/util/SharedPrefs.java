package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes one value in a named preferences file (the app's settings live in "funny_icon").
 */
public class SharedPrefs {

    public static SharedPreferences prefs(Context context, String file) {
        // MODE_PRIVATE: only this app reads or writes the file.
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String file, String key, String defValue) {
        // defValue comes back when the key is missing. A key stored with another type throws
        // ClassCastException.
        return prefs(context, file).getString(key, defValue);
    }

    public static int getInt(Context context, String file, String key, int defValue) {
        return prefs(context, file).getInt(key, defValue);
    }

    public static boolean getBoolean(Context context, String file, String key, boolean defValue) {
        return prefs(context, file).getBoolean(key, defValue);
    }

    public static void putString(Context context, String file, String key, String value) {
        // apply writes in the background. Reads in this process see the new value at once.
        prefs(context, file).edit().putString(key, value).apply();
    }

    public static void putInt(Context context, String file, String key, int value) {
        prefs(context, file).edit().putInt(key, value).apply();
    }

    public static void putBoolean(Context context, String file, String key, boolean value) {
        prefs(context, file).edit().putBoolean(key, value).apply();
    }
}
