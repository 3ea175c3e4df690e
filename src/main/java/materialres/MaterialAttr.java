package materialres;

import com.melvalia.icon.R;

public final class MaterialAttr {
    /**
     * These are attribute ids, resolved against the current theme when they are read.
     */
    public static final int activeColorAttr = R.attr.colorSecondary;
    public static final int baseColorAttr = R.attr.colorSurface;
    public static final int inactiveColorAttr = R.attr.colorOnSurface;
    public static final int checkboxStyleAttr = R.attr.checkboxStyle;
}
