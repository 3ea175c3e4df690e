/*
 * Returns the default display's full size in pixels; getRealMetrics includes system decoration
 * areas such as the navigation bar, which getMetrics leaves out.
 */
package com.zh.fluids;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils {
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();

        wm.getDefaultDisplay().getRealMetrics(dm);

        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();

        wm.getDefaultDisplay().getRealMetrics(dm);

        return dm.heightPixels;

    }
}
