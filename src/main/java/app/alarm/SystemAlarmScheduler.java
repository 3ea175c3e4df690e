/*
 * Hands WorkManager scheduling requests to a service as intents. Scheduling each WorkSpec and
 * cancelling a work id each build a CommandHandler intent and send it with startService, so the
 * actual alarm handling happens in the service that receives them.
 */
package app.alarm;

import android.content.Context;
import android.content.Intent;

import androidx.work.Logger;
import androidx.work.impl.Scheduler;
import androidx.work.impl.background.systemalarm.CommandHandler;
import androidx.work.impl.model.WorkSpec;

public class SystemAlarmScheduler implements Scheduler {

    public static final String TAG = Logger.tagWithPrefix("SystemAlarmScheduler");

    public final Context context;

    public SystemAlarmScheduler(Context context) {
        // The application context is kept so the scheduler does not hold on to a shorter-lived
        // context such as an Activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean hasLimitedSchedulingSlots() {
        return true;
    }

    @Override
    public void cancel(String workSpecId) {
        Intent stopIntent = CommandHandler.createStopWorkIntent(context, workSpecId);
        context.startService(stopIntent);
    }

    @Override
    public void schedule(WorkSpec... workSpecs) {
        // Each spec is sent as its own intent, and an empty array sends nothing.
        for (WorkSpec workSpec : workSpecs) {
            schedule(workSpec);
        }
    }

    public final void schedule(WorkSpec workSpec) {
        Logger.get().debug(TAG, String.format("Scheduling work with workSpecId %s", workSpec.id));
        Intent scheduleIntent = CommandHandler.createScheduleWorkIntent(context, workSpec.id);
        context.startService(scheduleIntent);
    }
}
