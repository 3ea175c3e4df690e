package resources;

import com.melvalia.icon.R;

/** String ids of the snow effect's options. */
public class Strings {
    /**
     * Four amounts and two styles. These are string resource ids, not the texts.
     */
    public static final int amountSmall = R.string.amountSmall;
    public static final int amountMedium = R.string.amountMedium;
    public static final int amountLarge = R.string.amountLarge;
    public static final int amountXl = R.string.amountXl;
    public static final int styleOne = R.string.styleOne;
    public static final int styleTwo = R.string.styleTwo;
}
