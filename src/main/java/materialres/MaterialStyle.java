package materialres;

import com.melvalia.icon.R;

public final class MaterialStyle {
    /**
     * A style resource id, not the style itself.
     */
    public static final int checkboxStyle = R.style.Widget_Icon_CheckBox;
}
