package res;

import com.melvalia.icon.R;

/** String ids of the wallpaper part, under the names its code uses. */
public class StringRes {
    public static final int sizeLarge = R.string.sizeLarge;
    public static final int sizeMedium = R.string.sizeMedium;
    public static final int sizeSmall = R.string.sizeSmall;
    public static final int sizeTiny = R.string.sizeTiny;
    public static final int sizeRandom = R.string.sizeRandom;
    public static final int playset = R.string.playset;
    public static final int setting = R.string.setting;
    public static final int statue = R.string.statue;
    public static final int background_item = R.string.background;
    public static final int background_title = R.string.background;
    public static final int back = R.string.background;
    public static final int allClear = R.string.allClear;
    public static final int state_default = R.string.state_on;
    public static final int state_alternate = R.string.state_off;
    public static final int m_error = R.string.m_error;
    public static final int tips = R.string.tips;
    public static final int first_section_header = R.string.section_slot;
    public static final int lock_screen_preview = R.string.section_slot;
    public static final int effect_section_header = R.string.section_animations;
    public static final int second_section_header = R.string.section_animations;
    public static final int lock_screen_animation = R.string.section_animations;
    public static final int call_title = R.string.call_title;
    public static final int charging_title = R.string.charging_title;
    public static final int firstX = R.string.lock_title;
    public static final int row_title_prefix = R.string.sms_title;
    public static final int title_suffix = R.string.title_suffix;
    public static final int lockPage = R.string.title_suffix;
    public static final int row_title_suffix = R.string.title_suffix;
    public static final int primary_setting_label = R.string.period;
    public static final int lock_screen_time_texts = R.string.period;
    public static final int first_option_label = R.string.period;
    public static final int secondary_setting_label = R.string.state_title;
    public static final int lock_screen_switch = R.string.state_title;
    public static final int second_option_label = R.string.state_title;
    public static final int state_on = R.string.state_on;
    public static final int call_default_state = R.string.state_on;
    public static final int charging_default_state = R.string.state_off;
    public static final int default_state = R.string.state_off;
    public static final int loadpic = R.string.loadpic;
    public static final int delpic = R.string.delpic;
}
