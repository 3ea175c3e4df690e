package util;

import android.content.Context;

import com.melvalia.icon.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Default settings of the wallpaper part's five slots. */
public class Defaults {

    /**
     * A slot's default period, as "yyyy-MM-dd": today, a year later, and a month later (index 2,
     * slot 5's end). The start also names the slot's animation option files.
     */
    public static String[] getDefaultDates(int slot, Context context) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar calendar = Calendar.getInstance();
        String today = format.format(calendar.getTime());
        calendar.add(Calendar.MONTH, 1);
        String nextMonth = format.format(calendar.getTime());
        calendar.add(Calendar.MONTH, 11);
        return new String[] {today, format.format(calendar.getTime()), nextMonth};
    }

    /** The five animations: bubbles, lightning, picture wall, snow, glowing lightning. */
    public static String[] getAnimationNames(Context context) {
        return context.getResources().getStringArray(R.array.animation_names);
    }
}
