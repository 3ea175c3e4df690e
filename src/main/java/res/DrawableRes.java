package res;

import com.melvalia.icon.R;

/** Drawable ids of the wallpaper part, under the names its code uses. */
public class DrawableRes {
    /**
     * Ten bubble drawables, numbered 1 to 10, unlike the zones and preview icons, which start at
     * 0.
     */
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
    /**
     * Shadow, preview and the backgrounds below are used alone, not as part of a numbered set.
     */
    public static final int shadow = R.drawable.shadow;
    /**
     * This is the same drawable as previewIcon0, so changing the resource changes both names.
     */
    public static final int preview = R.drawable.preview_icon0;
    public static final int action_bar_background = R.drawable.action_bar_background;
    public static final int lock_screen_set_background = R.drawable.lock_screen_set_background;
    public static final int picture_wall_default0 = R.drawable.picture_wall_default0;
    public static final int picture_wall_default1 = R.drawable.picture_wall_default1;
    /**
     * Each turn arrow has a second drawable, named with pressed, next to it.
     */
    public static final int turn_previous = R.drawable.turn_previous;
    public static final int turn_previous_pressed = R.drawable.turn_previous_pressed;
    public static final int turn_next = R.drawable.turn_next;
    public static final int turn_next_pressed = R.drawable.turn_next_pressed;
    /**
     * Six zone drawables, numbered 0 to 5.
     */
    public static final int zone0 = R.drawable.zone0;
    public static final int zone1 = R.drawable.zone1;
    public static final int zone2 = R.drawable.zone2;
    public static final int zone3 = R.drawable.zone3;
    public static final int zone4 = R.drawable.zone4;
    public static final int zone5 = R.drawable.zone5;
    /**
     * Five preview icons, 0 to 4. The snow effect's icon reuses previewIcon3.
     */
    public static final int previewIcon0 = R.drawable.preview_icon0;
    public static final int previewIcon1 = R.drawable.preview_icon1;
    public static final int previewIcon2 = R.drawable.preview_icon2;
    public static final int previewIcon3 = R.drawable.preview_icon3;
    public static final int previewIcon4 = R.drawable.preview_icon4;
    /**
     * These are kept under short names as they stand in the code.
     */
    public static final int home = R.drawable.home;
    public static final int sms = R.drawable.sms;
    public static final int lockscreen = R.drawable.lockscreen;
    public static final int charging = R.drawable.charging;
    public static final int call = R.drawable.call;
    public static final int rectangle_on = R.drawable.rectangle_on;
    public static final int rectangle_off = R.drawable.rectangle_off;
}
