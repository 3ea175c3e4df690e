package res;

import com.melvalia.icon.R;

/** Drawable ids of the wallpaper part, under the names its code uses. */
public class DrawableRes {
    public static final int bubble1 = R.drawable.bubble1;
    public static final int bubble2 = R.drawable.bubble2;
    public static final int bubble3 = R.drawable.bubble3;
    public static final int bubble4 = R.drawable.bubble4;
    public static final int bubble5 = R.drawable.bubble5;
    public static final int bubble6 = R.drawable.bubble6;
    public static final int bubble7 = R.drawable.bubble7;
    public static final int bubble8 = R.drawable.bubble8;
    public static final int bubble9 = R.drawable.bubble9;
    public static final int bubble10 = R.drawable.bubble10;
    public static final int shadow = R.drawable.shadow;
    public static final int preview = R.drawable.preview_icon0;
    public static final int ic_like = R.drawable.picture_wall_default0;
    public static final int ic_like_pressed = R.drawable.picture_wall_default1;
    public static final int action_bar_background = R.drawable.action_bar_background;
    public static final int lock_screen_set_background = R.drawable.lock_screen_set_background;
}
