package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

/** The default home app. */
public class LauncherHelper {

    /** Its package name, or "" when the user has chosen none. */
    public String getDefaultLauncher(Context context) {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        // MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT.
        ResolveInfo info = context.getPackageManager().resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
        // A null result or a null activityInfo gives "".
        return info == null || info.activityInfo == null ? "" : info.activityInfo.packageName;
    }
}
