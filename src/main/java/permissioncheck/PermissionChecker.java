package permissioncheck;

import android.content.Context;
import android.os.Process;

/** Whether this process holds a permission. */
public class PermissionChecker {
    public static int checkPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
