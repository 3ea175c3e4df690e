package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/** Stand-in for appcompat's AppCompatCheckBox (not served by Maven Central): the framework CheckBox. */
public class AppCompatCheckBox extends CheckBox {
    /**
     * This stub has only this constructor; appcompat also has one- and two-argument ones.
     */
    public AppCompatCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
