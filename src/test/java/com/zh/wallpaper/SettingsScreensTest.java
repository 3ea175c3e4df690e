package com.zh.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DatePickerDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListView;

import com.melvalia.icon.R;
import com.zh.wallpaper.service.MSSLiveWallpaper;
import com.zh.wallpaper.service.MSSService;
import com.zh.wallpaper.ui.CallSet;
import com.zh.wallpaper.ui.CharingSet;
import com.zh.wallpaper.ui.DesktopSet;
import com.zh.wallpaper.ui.LockScreenSet;
import com.zh.wallpaper.ui.PictureWallChoose;
import com.zh.wallpaper.ui.SMSSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.snow.SnowView;
import base.WallpaperBaseActivity;
import permission.PermissionBuilder;
import util.Defaults;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds the per-slot keys startN, endN, stateN, animationN and backgroundN.
     */
    private final SharedPreferences date = app.getSharedPreferences("date", 0);
    private String[] names;

    @Before
    public void setUp() {
        names = Defaults.getAnimationNames(app);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void click(Activity activity, int listId, int position) {
        ListView list = activity.findViewById(listId);
        // Passes the adapter's row view with id 0. The 10 ms idle runs what the click posted.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        idle(10);
    }

    private static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
    }

    private File picture(Activity screen, String name) throws Exception {
        File file = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri uri = Uri.parse("content://picked/" + name.hashCode());
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(java.util.List.of(MediaStore.Images.Media.DATA));
        cursor.setResults(new Object[][] {{file.getPath()}});
        shadowOf(screen.getContentResolver()).setCursor(uri, cursor);
        return file;
    }

    /**
     * The cursor has only DISPLAY_NAME and no DATA column, so no file path can be read.
     */
    private static Uri noPath(Activity screen) {
        Uri uri = Uri.parse("content://picked/no-path");
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(java.util.List.of(MediaStore.Images.Media.DISPLAY_NAME));
        cursor.setResults(new Object[][] {{"wall.png"}});
        shadowOf(screen.getContentResolver()).setCursor(uri, cursor);
        return uri;
    }

    @Test
    public void desktopSetListsItsRowsAndChoosesTheWallpapersAnimation() {
        DesktopSet screen = Robolectric.buildActivity(DesktopSet.class).setup().get();
        // Three rows while the app's wallpaper is not the live wallpaper; 13 once it is.
        assertEquals(3, screen.listView.getAdapter().getCount());

        // setWallpaperComponent needs this permission.
        shadowOf(app).grantPermissions(Manifest.permission.SET_WALLPAPER_COMPONENT);
        WallpaperManager.getInstance(app).setWallpaperComponent(new ComponentName(app, MSSLiveWallpaper.class));
        screen = Robolectric.buildActivity(DesktopSet.class).setup().get();
        assertEquals(13, screen.listView.getAdapter().getCount());

        click(screen, R.id.listView, 9);
        assertEquals(names[3], date.getString("animation2", ""));
        MSSService service = Robolectric.buildService(MSSService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MSSService.class), service.onBind(null));
        MSSLiveWallpaper.MSSEngine engine = (MSSLiveWallpaper.MSSEngine)
                Robolectric.buildService(MSSLiveWallpaper.class).create().get().onCreateEngine();
        engine.onCreate(new BitmapHolder(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)));
        idle(10);
        engine.onVisibilityChanged(true);
        assertTrue(engine.scene instanceof SnowView);

        // Clear all: confirmed, slot 2 is back to its defaults and the animation files are empty.
        screen.getSharedPreferences(screen.currentStart + names[3], 0).edit().putInt("speed", 8).commit();
        // Row 4 is clear all. It acts only after the confirm below.
        click(screen, R.id.listView, 4);
        confirm();
        assertEquals(names[0], date.getString("animation2", ""));
        assertTrue(screen.getSharedPreferences(screen.currentStart + names[3], 0).getAll().isEmpty());
    }

    @Test
    public void desktopSetBackgroundRowNeedsPermissionsAndCopiesTheCustomPicture() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.SET_WALLPAPER_COMPONENT);
        WallpaperManager.getInstance(app).setWallpaperComponent(new ComponentName(app, MSSLiveWallpaper.class));
        DesktopSet screen = Robolectric.buildActivity(DesktopSet.class).setup().get();
        click(screen, R.id.listView, 3);
        String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        // The results report every permission as granted (0), yet no dialog opens. The row opens
        // it only once the app really holds the permissions.
        screen.onRequestPermissionsResult(shadowOf(screen).getLastRequestedPermission().requestCode, asked, new int[asked.length]);
        assertNull(ShadowAlertDialog.getLatestDialog());

        shadowOf(app).grantPermissions(screen.buildPermissions());
        click(screen, R.id.listView, 3);
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());

        // A provider without the file path column changes nothing.
        screen.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(noPath(screen)));
        // 600 ms lets the background copy finish.
        idle(600);
        assertEquals("Default", date.getString("background2", "Default"));

        File picked = picture(screen, "picked.png");
        screen.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://picked/" + "picked.png".hashCode())));
        idle(600);
        // The copy goes to slot 2's cache folder with the same length as the source.
        File copy = new File(DesktopSet.ensureCacheDir(app, 2) + "background.jpg");
        assertEquals(picked.length(), copy.length());
        assertEquals("Custom", date.getString("background2", ""));
    }

    @Test
    public void eventScreensToggleStateChooseAnAnimationAndClear() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECEIVE_SMS);
        // Each entry holds the screen, its slot, its state row and its first effect row. Effect
        // row + 3 picks names[3]; for CallSet that is row 9.
        Object[][] screens = {{CallSet.class, 1, 4, 6}, {CharingSet.class, 5, 5, 7}, {LockScreenSet.class, 3, 4, 6}, {SMSSet.class, 4, 4, 6}};
        for (Object[] s : screens) {
            int slot = (Integer) s[1];
            String[] period = Defaults.getDefaultDates(slot, app);
            date.edit().putString("start" + slot, period[0]).putString("end" + slot, period[1])
                    .putString("state" + slot, app.getString(R.string.state_off)).putString("animation" + slot, names[1]).commit();
            @SuppressWarnings("unchecked")
            WallpaperBaseActivity screen = Robolectric.buildActivity((Class<WallpaperBaseActivity>) s[0]).setup().get();
            int stateRow = (Integer) s[2];
            int effectRow = (Integer) s[3];

            click(screen, R.id.settings_list, stateRow);
            assertEquals(app.getString(R.string.state_on), date.getString("state" + slot, ""));
            click(screen, R.id.settings_list, effectRow + 3);
            assertEquals(names[3], date.getString("animation" + slot, ""));
            // The options file is named after the slot's start and the animation, as in Desktop.
            SharedPreferences options = app.getSharedPreferences(period[0] + names[3], 0);
            options.edit().putInt("speed", 8).commit();

            screen.confirmClear();
            confirm();
            assertFalse(names[3].equals(date.getString("animation" + slot, "")));
            assertTrue(options.getAll().isEmpty());
        }
        assertEquals(app.getString(R.string.state_off), date.getString("state4", ""));
        assertEquals(app.getString(R.string.state_on), date.getString("state1", ""));
    }

    @Test
    public void slotsAskForTheirEventsPermissionAndKeepTheirOwnSettingsOnReopen() {
        Robolectric.buildActivity(DesktopSet.class).setup();
        SMSSet sms = Robolectric.buildActivity(SMSSet.class).setup().get();
        click(sms, R.id.settings_list, 4);
        assertEquals(Manifest.permission.RECEIVE_SMS, shadowOf(sms).getLastRequestedPermission().requestedPermissions[0]);
        // Null results with the request code count as denied, so slot 4 stays off.
        sms.onRequestPermissionsResult(PermissionBuilder.REQUEST_CODE, null, null);
        assertEquals(app.getString(R.string.state_off), date.getString("state4", ""));
        shadowOf(app).grantPermissions(Manifest.permission.RECEIVE_SMS);
        click(sms, R.id.settings_list, 4);
        // The period row sets the last day only.
        click(sms, R.id.settings_list, 3);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based: 5 is June, read back as "-06-".
        picker.updateDate(2027, 5, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Row 4 of the charging screen sets slot 5's time to 10. Slot 1 keeps the default of 5.
        click(Robolectric.buildActivity(CharingSet.class).setup().get(), R.id.settings_list, 4);

        // Reopening Desktop must not overwrite the other slots' values.
        Robolectric.buildActivity(DesktopSet.class).setup();
        assertEquals(app.getString(R.string.state_on), date.getString("state4", ""));
        assertEquals("2027-06-30", date.getString("end4", ""));
        assertEquals(10, date.getInt(date.getString("start5", "") + "time", 5));
        assertEquals(5, date.getInt(date.getString("start1", "") + "time", 5));
    }

    @Test
    public void pictureWallAddsAPickedPictureAndDeletesInDeleteMode() throws Exception {
        // No PictureWall folder yet: the first add makes it.
        PictureWallChoose screen = Robolectric.buildActivity(PictureWallChoose.class).setup().get();
        // 600 ms lets the first load fill the grid.
        idle(600);
        GridView grid = screen.findViewById(R.id.gridView);
        int before = grid.getAdapter().getCount();

        picture(screen, "wall.png");
        screen.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://picked/" + "wall.png".hashCode())));
        idle(600);
        assertEquals(before + 1, grid.getAdapter().getCount());

        // A provider without the file path column adds nothing and says so.
        screen.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(noPath(screen)));
        idle(600);
        assertEquals(app.getString(R.string.picture_add_error), ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, grid.getAdapter().getCount());

        // Delete mode shows a delete button on each cell. The first cell's button is pressed.
        screen.findViewById(R.id.delbutton).performClick();
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.del).performClick();
        idle(600);
        assertEquals(before, grid.getAdapter().getCount());
    }

    @Test
    public void pictureWallPickThatReturnsBeforeTheFirstLoadLeavesNoDialogUp() throws Exception {
        // The screen was recreated while the gallery was open, so the pick comes back before the
        // first load has run.
        PictureWallChoose screen = Robolectric.buildActivity(PictureWallChoose.class).setup().get();
        picture(screen, "wall.png");
        screen.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://picked/" + "wall.png".hashCode())));
        idle(600);
        // No dialog may be left showing once the pick and the first load are both done.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        assertEquals(1, ((GridView) screen.findViewById(R.id.gridView)).getAdapter().getCount());
    }
}
