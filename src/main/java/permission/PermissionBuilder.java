package permission;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the system for a set of permissions and reports which were granted. The activity hands the
 * answer on through onRequestPermissionsResult.
 */
public class PermissionBuilder {
    public static final int REQUEST_CODE = 0x5E7;
    /**
     * Only one request can wait at a time. A new request replaces the waiting one, whose callback
     * is then never called.
     */
    public static PermissionBuilder pending;

    public interface RequestCallback {
        void onResult(boolean allGranted, List<String> granted, List<String> denied);
    }

    public final Activity activity;
    public String[] permissions = new String[0];
    public RequestCallback callback;

    public PermissionBuilder(Activity activity) {
        this.activity = activity;
    }

    public PermissionBuilder permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request(RequestCallback callback) {
        this.callback = callback;
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // Only permissions not yet granted are asked for.
            if (!PermissionRequester.isPermissionGranted(activity, permission)) missing.add(permission);
        }
        if (missing.isEmpty()) {
            // With nothing missing, the callback runs at once, inside request().
            report();
        } else {
            pending = this;
            activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    /** Hands an activity's permission answer to the waiting request. */
    public static void onRequestPermissionsResult(int requestCode) {
        if (requestCode == REQUEST_CODE && pending != null) {
            PermissionBuilder helper = pending;
            // Cleared before report(), so a callback that starts a new request is not wiped out.
            pending = null;
            helper.report();
        }
    }

    private void report() {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // Every permission is checked again, so ones granted before the request also count as
        // granted.
        for (String permission : permissions) {
            if (PermissionRequester.isPermissionGranted(activity, permission)) {
                granted.add(permission);
            } else {
                denied.add(permission);
            }
        }
        // allGranted is also true when no permissions were given.
        callback.onResult(denied.isEmpty(), granted, denied);
    }
}
