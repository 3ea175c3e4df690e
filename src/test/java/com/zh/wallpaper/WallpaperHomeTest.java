package com.zh.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvalia.icon.R;
import com.zh.wallpaper.service.MSSService;
import com.zh.wallpaper.ui.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import util.Defaults;

/**
 * Drives the home screens through clicks, touches and menus under Robolectric, checking the "date"
 * preferences they seed and read for slots 1 to 5.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperHomeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Keys here are "state", "animation", "start" and "end", each followed by the slot number.
     */
    private final SharedPreferences date = app.getSharedPreferences("date", 0);
    private final String[] names = Defaults.getAnimationNames(app);
    /**
     * The same instance the screens bind to, so its state array can be checked after a screen
     * changes it.
     */
    private MSSService service;

    @Before
    public void setUp() {
        // Unregistered, Robolectric connects with a null binder, which the screens' casts can't take.
        service = Robolectric.buildService(MSSService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MSSService.class), service.onBind(null));
    }

    /**
     * Advances the paused main looper by this much time, running the tasks that fall due within
     * it.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Each call takes the started intent off the queue, so a later call sees only later starts.
     * With none queued, this throws.
     */
    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * The resource id that the view's current drawable was made from.
     */
    private static int imageOf(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void startSeedsTheSlotsAndPicturesAndTheArrowsSwitchPages() {
        MSS mss = Robolectric.buildActivity(MSS.class).setup().get();
        String[] dates = Defaults.getDefaultDates(1, app);
        String on = app.getString(R.string.state_on), off = app.getString(R.string.state_off);
        // Expected state, animation name and end date for each slot. Slots 1 to 3 are on and 4 and
        // 5 are off. Slot 2 takes names[0] and slot 1 takes names[1]. Only slot 5 ends on
        // dates[2].
        String[][] slots = {{on, names[1], dates[1]}, {on, names[0], dates[1]}, {on, names[2], dates[1]},
                {off, names[1], dates[1]}, {off, names[1], dates[2]}};
        for (int slot = 1; slot <= 5; slot++) {
            assertEquals(Defaults.getDefaultDates(slot, app)[0], date.getString("start" + slot, ""));
            assertEquals(Arrays.asList(slots[slot - 1]), Arrays.asList(date.getString("state" + slot, ""),
                    date.getString("animation" + slot, ""), date.getString("end" + slot, "")));
            // Each of the first five names is also flagged true in the "animation" file.
            assertTrue(app.getSharedPreferences("animation", 0).getBoolean(names[slot - 1], false));
        }
        // The file named by slot 3's start date plus names[2] holds "onlyone" as true.
        assertTrue(app.getSharedPreferences(Defaults.getDefaultDates(3, app)[0] + names[2], 0).getBoolean("onlyone", false));
        assertTrue(new File(MSS.getPictureDir(app), "picturewall_0.png").length() > 0);
        assertTrue(new File(MSS.getPictureDir(app), "picturewall_1.png").length() > 0);

        TextView title = mss.findViewById(R.id.title);
        // The next arrow shows the animations grid, hides the picture and takes its pressed image.
        mss.findViewById(R.id.turn_next).performClick();
        assertEquals(app.getString(R.string.section_animations), title.getText().toString());
        assertTrue(mss.findViewById(R.id.gridId).isShown());
        assertFalse(mss.findViewById(R.id.zoneImage).isShown());
        assertEquals(R.drawable.turn_next_pressed, imageOf(mss, R.id.turn_next));
        mss.findViewById(R.id.turn_previous).performClick();
        // Back on the first page, the title is this literal text.
        assertEquals("icon launcher", title.getText().toString());
        assertTrue(mss.findViewById(R.id.zoneImage).isShown());
        assertEquals(R.drawable.turn_previous_pressed, imageOf(mss, R.id.turn_previous));
    }

    @Test
    public void pagesOpenTheZonesSettingsAndTheAnimationPreviews() {
        MSS mss = Robolectric.buildActivity(MSS.class).setup().get();
        // Lets tasks posted during setup run before the picture's size is read.
        idle(10);
        View picture = mss.findViewById(R.id.zoneImage);
        // A point inside each zone 1..5 of getTouchZone's lines, as ratios of the picture's size.
        float[][] points = {{.1f, .8f}, {.3f, .2f}, {.9f, .1f}, {.9f, .5f}, {.6f, .9f}};
        Class<?>[] screens = {CallSet.class, DesktopSet.class, LockScreenSet.class, SMSSet.class, CharingSet.class};
        // Each tap is a down and then an up at one point 10 ms later, and it starts one settings
        // screen. next takes that screen off the queue before the following zone is tapped.
        for (int zone = 0; zone < 5; zone++) {
            float x = points[zone][0] * picture.getWidth(), y = points[zone][1] * picture.getHeight();
            picture.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
            picture.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
            assertEquals(screens[zone].getName(), next(mss));
        }

        mss.findViewById(R.id.turn_next).performClick();
        idle(10);
        GridView grid = mss.findViewById(R.id.gridId);
        // Grid children follow names in order. An icon click passes its position as the
        // "animation" extra.
        for (int i = 0; i < 5; i++) {
            assertEquals(names[i], ((TextView) grid.getChildAt(i).findViewById(R.id.previewLabelId)).getText());
            grid.getChildAt(i).findViewById(R.id.previewIconId).performClick();
            Intent preview = shadowOf(mss).getNextStartedActivity();
            assertEquals(PreviewAnimation.class.getName(), preview.getComponent().getClassName());
            assertEquals(i, preview.getIntExtra("animation", -1));
        }
    }

    @Test
    public void settingsResult101ClosesMss() {
        MSS mss = Robolectric.buildActivity(MSS.class).setup().get();
        mss.findViewById(R.id.settings).performClick();
        Intent started = shadowOf(mss).getNextStartedActivityForResult().intent;
        Setting setting = Robolectric.buildActivity(Setting.class, started).setup().get();
        // Child 0 of the screen holds the first-run notice. Clicking child 1 finishes Setting with
        // its result code.
        ViewGroup screen = (ViewGroup) ((ViewGroup) setting.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(Setting.getFirstRunNotice(app), ((TextView) screen.getChildAt(0)).getText().toString());
        screen.getChildAt(1).performClick();
        assertTrue(setting.isFinishing());
        // The two activities are built apart, so Setting's result is handed to MSS by hand.
        shadowOf(mss).receiveResult(started, shadowOf(setting).getResultCode(), null);
        assertTrue(mss.isFinishing());
    }

    @Test
    public void eventListShowsEachSlotsStateAndALongPressSwitchesItOff() {
        String on = app.getString(R.string.state_on), off = app.getString(R.string.state_off);
        // Marker states show which slot each row reads; only slot 2 is on.
        date.edit().putString("state1", "s1").putString("state2", on).putString("state3", "s3")
                .putString("state4", "s4").putString("state5", "s5").commit();
        // This is a static flag. The first-run notice shows while it is true, and showing the
        // notice clears it.
        AppConfig.showFirstRun = true;
        ActivityController<MSSEvent> controller = Robolectric.buildActivity(MSSEvent.class).setup();
        MSSEvent event = controller.get();
        // Runs a second of looper time so the notice dialog is up.
        idle(1000);
        assertEquals(Setting.getFirstRunNotice(app), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(AppConfig.showFirstRun);

        ListView list = event.findViewById(R.id.listView);
        int[] labels = {R.string.desktop, R.string.lock_title, R.string.call_title, R.string.sms_title, R.string.charging_title};
        // Rows 1 to 5 read slots 2, 3, 1, 4 and 5, which gives this order of states.
        String[] states = {on, "s3", "s1", "s4", "s5"};
        Class<?>[] screens = {DesktopSet.class, LockScreenSet.class, CallSet.class, SMSSet.class, CharingSet.class};
        for (int row = 1; row <= 5; row++) {
            // Slot rows start at list child 1.
            View view = list.getChildAt(row);
            assertEquals(app.getString(labels[row - 1]), ((TextView) view.findViewById(R.id.text)).getText());
            assertEquals(states[row - 1], ((TextView) view.findViewById(R.id.state)).getText());
            // Only the "on" text gives rectangle_on. Any other state, markers included, shows
            // rectangle_off.
            assertEquals(row == 1 ? R.drawable.rectangle_on : R.drawable.rectangle_off,
                    shadowOf(((ImageView) view.findViewById(R.id.appstate)).getDrawable()).getCreatedFromResId());
            list.performItemClick(view, row, 0);
            assertEquals(screens[row - 1].getName(), next(event));
        }

        // A long press on row 1, which reads slot 2, offers "off" first. Picking it writes off
        // both to state2 and to the service's state[2].
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 0);
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.off), shadowOf(menu).getItems()[0].toString());
        shadowOf(menu).clickOnItem(0);
        assertEquals(off, date.getString("state2", ""));
        assertEquals(off, service.state[2]);

        // A state changed on a settings screen shows once the list is back.
        idle(100);
        // Slot 1 is turned on behind the list. After a pause and resume, row 3, which reads slot
        // 1, shows the change.
        date.edit().putString("state1", on).commit();
        controller.pause().resume();
        idle(100);
        assertEquals(on, ((TextView) list.getChildAt(3).findViewById(R.id.state)).getText());

        shadowOf(event).clickMenuItem(R.id.setting);
        assertEquals(Setting.class.getName(), next(event));
        shadowOf(event).clickMenuItem(R.id.preview);
        assertEquals(MSSPreview.class.getName(), next(event));
    }
}
