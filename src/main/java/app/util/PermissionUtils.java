package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.melvalia.icon.R;

/** Runtime permission checks and requests for the screens behind media and wallpaper access. */
public class PermissionUtils {

    public static boolean hasPermission(Context context, String permission) {
        // checkSelfPermission exists only from API 23.
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // The answer arrives in the activity's onRequestPermissionsResult with this request code.
        activity.requestPermissions(permissions, requestCode);
    }

    public static void showPermissionDenied(Activity activity) {
        Toast.makeText(activity, R.string.permission_denied, Toast.LENGTH_LONG).show();
    }

    public static boolean hasWallpaperPermission(Context context) {
        return hasPermission(context, Manifest.permission.SET_WALLPAPER);
    }

    public static void requestWallpaperPermission(Activity activity) {
        // Request code 4 marks this request in the result callback.
        requestPermissions(activity, new String[] {Manifest.permission.SET_WALLPAPER}, 4);
    }
}
