package androidx.work.impl.background.systemalarm;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for androidx.work's CommandHandler (not served by Maven Central): builds the commands
 * for one work spec, sent to the system alarm service.
 */
public class CommandHandler {
    public static final String SERVICE = "androidx.work.impl.background.systemalarm.SystemAlarmService";
    public static final String ACTION_DELAY_MET = "ACTION_DELAY_MET";
    public static final String ACTION_SCHEDULE_WORK = "ACTION_SCHEDULE_WORK";
    public static final String ACTION_STOP_WORK = "ACTION_STOP_WORK";
    public static final String KEY_WORKSPEC_ID = "KEY_WORKSPEC_ID";

    /** The work spec's delay has passed. */
    public static Intent createDelayMetIntent(Context context, String workSpecId) {
        return command(context, ACTION_DELAY_MET, workSpecId);
    }

    /** Schedule the work spec. */
    public static Intent createScheduleWorkIntent(Context context, String workSpecId) {
        return command(context, ACTION_SCHEDULE_WORK, workSpecId);
    }

    /** Stop the work spec. */
    public static Intent createStopWorkIntent(Context context, String workSpecId) {
        return command(context, ACTION_STOP_WORK, workSpecId);
    }

    private static Intent command(Context context, String action, String workSpecId) {
        return new Intent(action).setClassName(context, SERVICE).putExtra(KEY_WORKSPEC_ID, workSpecId);
    }
}
