package resources;

import com.melvalia.icon.R;

/** Drawable ids of the snow effect. */
public class Drawables {
    /**
     * This has no drawable of its own: it is preview_icon3, the same as DrawableRes.previewIcon3.
     */
    public static final int snowIcon = R.drawable.preview_icon3;
    public static final int snowflakeBasic = R.drawable.snowflake_basic;
    public static final int snowflakeVariant1 = R.drawable.snowflake_variant1;
    public static final int snowflakeVariant2 = R.drawable.snowflake_variant2;
    public static final int snowflakeVariant3 = R.drawable.snowflake_variant3;
}
