package materialres;

import com.melvalia.icon.R;

public final class StyleableIds {
    public static final int[] checkboxStyleable = R.styleable.MaterialCheckBox;
    /**
     * Indices into checkboxStyleable, for reading a TypedArray obtained with it.
     */
    public static final int buttonTintIndex = R.styleable.MaterialCheckBox_android_buttonTint;
    public static final int useMaterialThemeIndex = R.styleable.MaterialCheckBox_useMaterialThemeColors;
}
