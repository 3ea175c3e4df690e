package res;

import com.melvalia.icon.R;

/** Layouts of the wallpaper part, under the names its code uses. */
public class LayoutRes {
    public static final int desktopset = R.layout.desktopset;
    public static final int zidingyi = R.layout.zidingyi;
    public static final int setitem = R.layout.setitem;
    public static final int settings_activity = R.layout.settings_activity;
    /**
     * set_listview inflates the same layout as settings_activity.
     */
    public static final int set_listview = R.layout.settings_activity;
    /**
     * section_item and settings_header are both zidingyi.
     */
    public static final int section_item = R.layout.zidingyi;
    public static final int settings_header = R.layout.zidingyi;
    /**
     * setting_item, set_list_item and settings_row all inflate setitem.
     */
    public static final int setting_item = R.layout.setitem;
    public static final int set_list_item = R.layout.setitem;
    public static final int settings_row = R.layout.setitem;
    public static final int picturewallchoose = R.layout.picturewallchoose;
    public static final int pictureitem = R.layout.pictureitem;
    public static final int main = R.layout.main;
    /**
     * These are firstpage and secondpage under the names the code uses.
     */
    public static final int wallpaperLayout = R.layout.firstpage;
    public static final int gridLayout = R.layout.secondpage;
    public static final int previewItemLayout = R.layout.previewitem;
    public static final int mssevent = R.layout.mssevent;
    public static final int menuitem = R.layout.menuitem;
    public static final int simplemenuitem = R.layout.simplemenuitem;
}
