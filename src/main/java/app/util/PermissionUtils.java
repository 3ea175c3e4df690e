package app.util;

import android.content.Context;
import android.content.pm.PackageManager;

/** Runtime permission checks and requests for the screens behind media and wallpaper access. */
public class PermissionUtils {

    public static boolean hasPermission(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
