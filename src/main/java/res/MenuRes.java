package res;

import com.melvalia.icon.R;

/** Menus of the wallpaper part, under the names its code uses. */
public class MenuRes {
    /**
     * This shares its stem with LayoutRes.mssevent but is a menu resource.
     */
    public static final int msseventmenu = R.menu.msseventmenu;
}
