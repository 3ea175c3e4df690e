package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.melvalia.icon.MainActivity;

public class AppUtils {

    public static boolean isAppInstalled(String packageName, Context context) {
        try {
            // Flag 0 asks for no extra data. Only the package's presence matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens an app from the launcher; this app's own icon returns to its home screen. */
    public static void launchApp(Activity activity, String packageName) {
        // Any package name containing this app's id opens the home screen and closes the calling
        // activity.
        if (packageName.contains("com.melvalia.icon")) {
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
        } else if (isAppInstalled(packageName, activity)) {
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
            // Apps without a launcher activity give null, and nothing opens.
            if (intent != null) activity.startActivity(intent);
        }
    }
}
