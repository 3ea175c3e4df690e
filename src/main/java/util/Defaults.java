package util;

import android.content.Context;

import com.melvalia.icon.R;

import java.util.Locale;

/** Default settings of the wallpaper part's five slots. */
public class Defaults {

    /**
     * A slot's default period, as "yyyy-MM-dd": a first day of its own that never moves, since it
     * names the slot's option files and display time, then the last day (index 2 is slot 5's).
     */
    public static String[] getDefaultDates(int slot, Context context) {
        // Slot 3 gives "2020-01-03". %02d keeps two digits for slots 1 to 9, and US locale keeps
        // the digits ASCII.
        return new String[] {String.format(Locale.US, "2020-01-%02d", slot), "2099-12-31", "2099-12-31"};
    }

    /** The five animations: bubbles, lightning, picture wall, snow, glowing lightning. */
    public static String[] getAnimationNames(Context context) {
        return context.getResources().getStringArray(R.array.animation_names);
    }
}
