package util;

import android.app.ActionBar;
import android.graphics.drawable.Drawable;

public class ActionBarUtil {
    public static void setBackground(ActionBar actionBar, Drawable background) {
        // actionBar must not be null, since a null bar throws here.
        actionBar.setBackgroundDrawable(background);
    }
}
