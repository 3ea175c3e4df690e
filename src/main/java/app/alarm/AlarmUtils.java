/*
 * Keeps one AlarmManager alarm per work item, keyed by a system id stored in WorkManager's
 * SystemIdInfo table. setAlarm looks up or allocates that id, cancels any alarm already registered
 * under it and registers a new exact wake-up alarm. cancelAlarm cancels the alarm and deletes the
 * stored id. The cancel and set paths both rebuild the same delay-met intent with the id as
 * request code, which is what lets a later cancel match the PendingIntent an earlier set created.
 */
package app.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.work.Logger;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.background.systemalarm.CommandHandler;
import androidx.work.impl.model.SystemIdInfo;
import androidx.work.impl.model.SystemIdInfoDao;
import androidx.work.impl.utils.IdGenerator;

public class AlarmUtils {
    public static final String TAG = Logger.tagWithPrefix("Alarms");

    public static void cancelAlarm(Context context, WorkManagerImpl workManager, String workSpecId) {
        SystemIdInfoDao dao = workManager.getWorkDatabase().systemIdInfoDao();
        SystemIdInfo systemIdInfo = dao.getSystemIdInfo(workSpecId);
        // No stored id means no alarm was set through setAlarm for this work item, so nothing is
        // cancelled and the table is left unchanged.
        if (systemIdInfo != null) {
            cancelExistingAlarm(context, workSpecId, systemIdInfo.systemId);

            Logger.get().debug(TAG,
                    String.format("Removing SystemIdInfo for workSpecId (%s)", workSpecId));
            // The row is removed only after the alarm is cancelled; the next setAlarm for this
            // work item then allocates a fresh id.
            dao.removeSystemIdInfo(workSpecId);
        }
    }

    public static void cancelExistingAlarm(Context context, String workSpecId, int alarmId) {
        AlarmManager alarmManager =
                (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = CommandHandler.createDelayMetIntent(context, workSpecId);
        // FLAG_NO_CREATE makes getService return null instead of creating a PendingIntent when
        // none matches this request code and intent, so a cancel never registers anything new.
        // FLAG_IMMUTABLE is added only from API 23 (M) on.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_NO_CREATE
                : PendingIntent.FLAG_NO_CREATE;
        PendingIntent pendingIntent =
                PendingIntent.getService(context, alarmId, intent, flags);

        if (pendingIntent != null && alarmManager != null) {
            Logger.get().debug(TAG,
                    String.format(
                            "Cancelling existing alarm with (workSpecId, systemId) (%s, %s)",
                            workSpecId,
                            alarmId));
            alarmManager.cancel(pendingIntent);
        }
    }

    public static void setAlarm(Context context, WorkManagerImpl workManager, String workSpecId, long triggerAt) {
        WorkDatabase workDatabase = workManager.getWorkDatabase();
        SystemIdInfoDao dao = workDatabase.systemIdInfoDao();

        SystemIdInfo systemIdInfo = dao.getSystemIdInfo(workSpecId);
        // Reusing the stored id keeps the request code stable, so the same PendingIntent is
        // cancelled and then set again for the new time.
        if (systemIdInfo != null) {
            cancelExistingAlarm(context, workSpecId, systemIdInfo.systemId);
            setAlarmAt(context, workSpecId, systemIdInfo.systemId, triggerAt);
        } else {
            IdGenerator idGenerator = new IdGenerator(workDatabase);
            int alarmId = idGenerator.nextAlarmManagerId();
            // The id is saved before the alarm is set, so cancelAlarm and later setAlarm calls can
            // find it.
            dao.insertSystemIdInfo(new SystemIdInfo(workSpecId, alarmId));

            setAlarmAt(context, workSpecId, alarmId, triggerAt);
        }
    }

    public static void setAlarmAt(Context context, String workSpecId, int alarmId, long triggerAt) {
        AlarmManager alarmManager =
                (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // FLAG_UPDATE_CURRENT reuses a matching PendingIntent and replaces its extras with those
        // of this intent.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                : PendingIntent.FLAG_UPDATE_CURRENT;

        Intent intent = CommandHandler.createDelayMetIntent(context, workSpecId);
        PendingIntent pendingIntent =
                PendingIntent.getService(context, alarmId, intent, flags);

        if (alarmManager != null) {
            // For RTC_WAKEUP, triggerAt is wall-clock milliseconds since the epoch, and the alarm
            // wakes the device when it fires. With no AlarmManager service, nothing is scheduled.
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
        }
    }
}
