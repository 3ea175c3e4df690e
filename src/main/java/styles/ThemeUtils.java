package styles;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public final class ThemeUtils {
    public static TypedArray obtainStyledAttributes(Context context, AttributeSet attrs,
            int[] styleable, int defStyleAttr, int defStyleRes) {
        // The caller must recycle the returned TypedArray once it has been read.
        return context.obtainStyledAttributes(attrs, styleable, defStyleAttr, defStyleRes);
    }
}
