/*
 * Static helpers that check whether notifications are enabled or a runtime permission is held, and
 * that start a permission request chain bound to an activity.
 */
package permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

public class PermissionRequester {

  public static boolean isNotificationEnabled(Context context) {
    NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
    return notificationManager.areNotificationsEnabled();
  }

  public static PermissionBuilder init(FragmentActivity activity) {
    // Each call creates a new PermissionBuilder for the given activity.
    return new PermissionBuilder(activity);
  }

  public static boolean isPermissionGranted(Context context, String permission) {
    // Returns true only when the permission is currently granted; any other result returns false.
    return ContextCompat.checkSelfPermission(context, permission)
        == PackageManager.PERMISSION_GRANTED;
  }
}
