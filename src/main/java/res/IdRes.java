package res;

import com.melvalia.icon.R;

/** View ids of the wallpaper part, under the names its code uses. */
public class IdRes {
    public static final int back = R.id.back;
    public static final int listView = R.id.listView;
    public static final int adTemplate = R.id.adTemplate;
    /**
     * Three names below refer to this same id.
     */
    public static final int zidingyi_Text = R.id.zidingyi_Text;
    public static final int title = R.id.title;
    public static final int summary = R.id.summary;
    public static final int settings_list = R.id.settings_list;
    /**
     * list is settings_list under a second name, so both find the same view.
     */
    public static final int list = R.id.settings_list;
    /**
     * section_title and header_title are both zidingyi_Text, so a layout needs that one id to
     * serve all three names.
     */
    public static final int section_title = R.id.zidingyi_Text;
    public static final int header_title = R.id.zidingyi_Text;
    public static final int gridView = R.id.gridView;
    public static final int addbutton = R.id.addbutton;
    public static final int delbutton = R.id.delbutton;
    public static final int cancel = R.id.cancel;
    public static final int ad = R.id.ad;
    public static final int imageView = R.id.imageView;
    public static final int del = R.id.del;
    public static final int pager = R.id.pager;
    public static final int settings = R.id.settings;
    public static final int turn_previous = R.id.turn_previous;
    public static final int turn_next = R.id.turn_next;
    public static final int zoneImage = R.id.zoneImage;
    public static final int gridId = R.id.gridId;
    public static final int previewIconId = R.id.previewIconId;
    public static final int previewLabelId = R.id.previewLabelId;
    public static final int text = R.id.text;
    public static final int state = R.id.state;
    public static final int icon = R.id.icon;
    public static final int appstate = R.id.appstate;
    public static final int setting = R.id.setting;
    public static final int preview = R.id.preview;
    public static final int exit = R.id.exit;
}
