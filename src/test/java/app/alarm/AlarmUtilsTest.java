package app.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;

import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.background.systemalarm.CommandHandler;
import androidx.work.impl.model.WorkSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowApplication;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlarmUtilsTest {
    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void setReplacesAndCancelRemovesTheAlarm() {
        WorkManagerImpl workManager = new WorkManagerImpl();
        ShadowAlarmManager alarms = shadowOf(context.getSystemService(AlarmManager.class));
        // A second work id's alarm, so the test can check that cancelling "spec" leaves it in
        // place.
        AlarmUtils.setAlarm(context, workManager, "other", 500L);
        AlarmUtils.setAlarm(context, workManager, "spec", 1000L);
        int id = workManager.getWorkDatabase().systemIdInfoDao().getSystemIdInfo("spec").systemId;
        // Setting the same work id again must reuse its system id and replace its alarm, not add
        // one.
        AlarmUtils.setAlarm(context, workManager, "spec", 2000L);
        assertEquals(id, workManager.getWorkDatabase().systemIdInfoDao().getSystemIdInfo("spec").systemId);

        List<ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        // The two are "other" and a single "spec": the first "spec" alarm was replaced.
        assertEquals(2, scheduled.size());
        ScheduledAlarm alarm = scheduled.get(1);
        // The replacement has the new trigger time, the reused id as its request code and the work
        // id as an extra.
        assertEquals(2000L, alarm.getTriggerAtMs());
        assertEquals(id, shadowOf(alarm.operation).getRequestCode());
        assertEquals("spec", shadowOf(alarm.operation).getSavedIntent().getStringExtra(CommandHandler.KEY_WORKSPEC_ID));

        // Cancelling removes both the alarm and the system id record, and leaves the "other"
        // alarm.
        AlarmUtils.cancelAlarm(context, workManager, "spec");
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(500L, alarms.getScheduledAlarms().get(0).getTriggerAtMs());
        assertNull(workManager.getWorkDatabase().systemIdInfoDao().getSystemIdInfo("spec"));
    }

    @Test
    public void schedulerStartsScheduleAndStopCommands() {
        SystemAlarmScheduler scheduler = new SystemAlarmScheduler(context);
        // Scheduling starts one command per spec in order, then cancel starts a stop, so three
        // commands come in that order.
        scheduler.schedule(new WorkSpec("a"), new WorkSpec("b"));
        scheduler.cancel("a");
        ShadowApplication app = shadowOf(context);
        String[][] expected = {{CommandHandler.ACTION_SCHEDULE_WORK, "a"},
                {CommandHandler.ACTION_SCHEDULE_WORK, "b"}, {CommandHandler.ACTION_STOP_WORK, "a"}};
        for (String[] command : expected) {
            Intent intent = app.getNextStartedService();
            assertEquals(command[0], intent.getAction());
            assertEquals(command[1], intent.getStringExtra(CommandHandler.KEY_WORKSPEC_ID));
            // Every command goes to the same service class.
            assertEquals(CommandHandler.SERVICE, intent.getComponent().getClassName());
        }
    }
}
