package styles;

import com.melvalia.icon.R;

/** Theme attributes a view's attribute set may carry. */
public final class StyleAttrs {
    /**
     * These are attribute ids, not the styles they point to.
     */
    public static final int theme = R.attr.theme;
    public static final int themeOverlay = R.attr.themeOverlay;
}
