package androidx.core.app;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Stand-in for androidx.core's NotificationManagerCompat (not served by Maven Central): the app-level
 * notification switch, through the framework's NotificationManager.
 */
public class NotificationManagerCompat {
    private final NotificationManager manager;

    private NotificationManagerCompat(Context context) {
        manager = context.getSystemService(NotificationManager.class);
    }

    public static NotificationManagerCompat from(Context context) {
        return new NotificationManagerCompat(context);
    }

    public boolean areNotificationsEnabled() {
        return manager.areNotificationsEnabled();
    }
}
