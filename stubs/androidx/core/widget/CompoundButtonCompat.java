package androidx.core.widget;

import android.content.res.ColorStateList;
import android.widget.CompoundButton;

/** Stand-in for androidx.core's CompoundButtonCompat (not served by Maven Central): framework calls. */
public class CompoundButtonCompat {
    public static ColorStateList getButtonTintList(CompoundButton button) {
        return button.getButtonTintList();
    }

    public static void setButtonTintList(CompoundButton button, ColorStateList tint) {
        button.setButtonTintList(tint);
    }
}
