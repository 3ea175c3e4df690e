package color;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

public final class ColorBlend {

    /** The color a theme attribute of the view's context holds. */
    public static int resolveColor(View view, int attr) {
        TypedValue value = new TypedValue();
        if (!view.getContext().getTheme().resolveAttribute(attr, value, true)) {
            throw new IllegalArgumentException("Theme attribute not set: " + view.getResources().getResourceName(attr));
        }
        // A non-zero resourceId means the attribute points at a color resource, which is looked
        // up; otherwise data holds the color value itself.
        return value.resourceId != 0 ? view.getContext().getColor(value.resourceId) : value.data;
    }

    /** Lays foreground over background with its alpha scaled by ratio. */
    public static int blendColors(int background, int foreground, float ratio) {
        float fa = Color.alpha(foreground) / 255f * ratio;
        // Background shows through what the foreground leaves uncovered: an opaque background
        // under fa = 0.5 gives ba = 0.5, so a = 1.
        float ba = Color.alpha(background) / 255f * (1 - fa);
        float a = fa + ba;
        // Both alphas are zero here, and the channel division below would divide by zero.
        if (a == 0) {
            return Color.TRANSPARENT;
        }
        return Color.argb(Math.round(a * 255),
                Math.round((Color.red(foreground) * fa + Color.red(background) * ba) / a),
                Math.round((Color.green(foreground) * fa + Color.green(background) * ba) / a),
                Math.round((Color.blue(foreground) * fa + Color.blue(background) * ba) / a));
    }
}
