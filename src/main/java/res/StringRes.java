package res;

import com.melvalia.icon.R;

/** String ids of the wallpaper part, under the names its code uses. */
public class StringRes {
    public static final int sizeLarge = R.string.sizeLarge;
    public static final int sizeMedium = R.string.sizeMedium;
    public static final int sizeSmall = R.string.sizeSmall;
    public static final int sizeTiny = R.string.sizeTiny;
    public static final int sizeRandom = R.string.sizeRandom;
}
