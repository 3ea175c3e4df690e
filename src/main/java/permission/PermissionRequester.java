package permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.fragment.app.FragmentActivity;

import notification.NotificationManagerCompat;

import permissioncheck.PermissionChecker;

public class PermissionRequester {

  /**
   * Reflects the app-level notification switch for this package.
   */
  public static boolean isNotificationEnabled(Context context) {
    NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
    return notificationManager.areNotificationsEnabled();
  }

  public static ComponentHelper newComponentHelper(FragmentActivity fragment) {
    return new ComponentHelper(fragment);
  }

  /**
   * Any result other than PERMISSION_GRANTED, including denied, yields false.
   */
  public static boolean isPermissionGranted(Context context, String permission) {
    return PermissionChecker.checkPermission(context, permission)
        == PackageManager.PERMISSION_GRANTED;
  }
}
