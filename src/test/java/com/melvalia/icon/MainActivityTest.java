package com.melvalia.icon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.zh.fluids.FluidsListActivity;
import com.zh.tetris.TetrisActivity;
import com.zh.wallpaper.ui.DesktopSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.util.SharedPrefs;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String[] MEDIA = {"android.permission.SET_WALLPAPER", "android.permission.READ_MEDIA_IMAGES",
            "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_AUDIO"};

    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs posted work, such as ad loads, before the test reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Class<?> opened(Activity activity, int button) throws ClassNotFoundException {
        activity.findViewById(button).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Null when nothing started or the intent names no component.
        return next == null || next.getComponent() == null ? null : Class.forName(next.getComponent().getClassName());
    }

    @Test
    public void firstLaunchSeedsTheSettingsAndLaterOnesShowANativeAd() {
        MainActivity first = start();
        // First launch seeds movement 1, size 2, speed 5 and color 1.
        assertEquals(1, SharedPrefs.getInt(first, "funny_icon", "movement_model", 0));
        assertEquals(2, SharedPrefs.getInt(first, "funny_icon", "icon_size", 0));
        assertEquals(5, SharedPrefs.getInt(first, "funny_icon", "icon_speed", 0));
        assertEquals(1, SharedPrefs.getInt(first, "funny_icon", "icon_color", 0));
        // The native ad is hidden on the first launch and shown from the second.
        assertEquals(android.view.View.GONE, first.findViewById(R.id.template_ad).getVisibility());
        MainActivity second = start();
        assertEquals(android.view.View.VISIBLE, second.adView.getVisibility());
    }

    @Test
    public void appOpenAdShowsWhenTheAppComesToTheForeground() {
        // The application loads the app-open ad before any activity starts.
        shadowOf(Looper.getMainLooper()).idle();
        Object loaded = MyApplication.appOpenManager.appOpenAd;
        assertTrue(loaded != null);
        // Shown on the first screen, then the next one is loaded.
        Robolectric.buildActivity(MainActivity.class).setup();
        // Compared by reference: a new ad object replaces the one just shown.
        assertTrue(MyApplication.appOpenManager.appOpenAd != loaded);
    }

    @Test
    public void buttonsOpenTheirScreensOnceTheirPermissionsAreGranted() throws Exception {
        MainActivity activity = start();
        // These four screens need no permissions.
        assertEquals(SettingActivity.class, opened(activity, R.id.open_setting_btn));
        assertEquals(NumberGameActivity.class, opened(activity, R.id.open_number_game_btn));
        assertEquals(FluidsListActivity.class, opened(activity, R.id.open_fluid_btn));
        assertEquals(TetrisActivity.class, opened(activity, R.id.open_tetris_btn));

        // Without the media grants the icon chooser asks for them; a grant opens it, a denial says so.
        assertNull(opened(activity, R.id.open_album_btn));
        // The icon chooser asks with request code 3, the wallpaper screen with 4.
        assertEquals(3, shadowOf(activity).getLastRequestedPermission().requestCode);
        // 0 is PERMISSION_GRANTED and -1 PERMISSION_DENIED; all four must be 0 to open the
        // chooser.
        activity.onRequestPermissionsResult(3, MEDIA, new int[] {0, 0, 0, 0});
        assertEquals(IconListActivity.class, Class.forName(shadowOf(activity).getNextStartedActivity().getComponent().getClassName()));
        // One denied grant of four is enough for the toast.
        activity.onRequestPermissionsResult(3, MEDIA, new int[] {0, -1, 0, 0});
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.permission_denied), ShadowToast.getTextOfLatestToast());
        assertNull(opened(activity, R.id.open_wallpaper_btn));
        assertEquals(4, shadowOf(activity).getLastRequestedPermission().requestCode);

        // With the grants in place the remaining screens open directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MEDIA);
        activity = start();
        assertEquals(GameActivity.class, opened(activity, R.id.open_game_btn));
        assertEquals(LianLianKanActivity.class, opened(activity, R.id.open_llk_btn));
        assertEquals(DesktopSet.class, opened(activity, R.id.open_wallpaper_btn));
        assertEquals(LauncherActivity.class, opened(activity, R.id.start_btn));
        // Starting the launcher also finishes this screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void praiseDialogOpensTheStoreOrThanksTheUser() {
        MainActivity activity = start();
        activity.findViewById(R.id.open_praise_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_yes).performClick();
        // No app resolves the store link yet, so Yes shows a toast.
        assertEquals(activity.getString(R.string.no_app_store_msg), ShadowToast.getTextOfLatestToast());

        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.melvalia.icon"));
        ResolveInfo storeApp = new ResolveInfo();
        storeApp.activityInfo = new ActivityInfo();
        storeApp.activityInfo.packageName = "com.example.store";
        storeApp.activityInfo.name = "Store";
        // Registered for exactly the link Yes sends, so the VIEW intent now starts.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(store, storeApp);
        activity.findViewById(R.id.open_praise_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_yes).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());

        activity.findViewById(R.id.open_praise_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_no).performClick();
        // No thanks the user with a feedback toast instead.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("After receiving your feedback"));
    }
}
