package com.melvalia.icon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;

import com.melvalia.icon.entity.AppInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.util.SharedPrefs;
import json.JsonUtils;

@RunWith(RobolectricTestRunner.class)
public class IconListActivityTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    private IconListActivity open() throws InterruptedException {
        IconListActivity activity = Robolectric.buildActivity(IconListActivity.class).setup().get();
        // The adapter fills after setup returns, so wait for items before asserting.
        TestApps.await(() -> activity.adapter.getItemCount() > 0);
        return activity;
    }

    private List<AppInfo> saved() {
        return JsonUtils.parseList(SharedPrefs.getString(context, "funny_icon", "icon_list", ""), AppInfo.class);
    }

    @Test
    public void firstOpenSelectsFortyAndATapTogglesOne() throws Exception {
        // 45 apps against a first-open cap of 40: indexes 0 to 39 are selected, 40 to 44 are not.
        TestApps.install(45);
        IconListActivity activity = open();
        assertEquals(45, activity.adapter.getItemCount());
        assertEquals("40", activity.countView.getText().toString());
        // The selection is saved to prefs as JSON at once, not only on leaving the screen.
        assertEquals(40, saved().size());
        assertTrue(activity.appList.get(0).isSelected);
        assertFalse(activity.appList.get(44).isSelected);

        // Tap the unselected last app, then the selected first one.
        clickItem(activity, 44);
        assertEquals("41", activity.countView.getText().toString());
        assertEquals(41, saved().size());
        clickItem(activity, 0);
        assertEquals("40", activity.countView.getText().toString());
        List<AppInfo> apps = saved();
        assertEquals(40, apps.size());
        assertFalse(apps.stream().anyMatch(a -> a.getAppName().equals(activity.appList.get(0).getAppName())));
        assertTrue(apps.stream().anyMatch(a -> a.getPackageName().equals("com.example.app44")));
        // Saved entries carry no appIcon field, so only names and packages are stored.
        assertFalse(JsonUtils.toJson(apps).contains("appIcon"));
    }

    @Test
    public void firstOpenWithFewAppsSelectsEachAndATapDropsOne() throws Exception {
        // With fewer than 40 apps every app is selected on first open.
        TestApps.install(5);
        IconListActivity activity = open();
        int count = activity.adapter.getItemCount();
        assertTrue(activity.appList.stream().allMatch(a -> a.isSelected));
        clickItem(activity, 0);
        assertEquals(count - 1, saved().size());
    }

    /**
     * The grid has four cells per row: position 44 is row 11, column 0.
     */
    private static void clickItem(IconListActivity activity, int position) {
        // The recycler view's first child holds the rows.
        android.view.ViewGroup rows = (android.view.ViewGroup) activity.recyclerView.getChildAt(0);
        android.view.ViewGroup row = (android.view.ViewGroup) rows.getChildAt(position / 4);
        assertTrue(row.getChildAt(position % 4).performClick());
    }

    @Test
    public void backShowsTheLoadedAdThenCloses() throws Exception {
        TestApps.install(3);
        IconListActivity activity = open();
        // Lets the exit ad finish loading before Back is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.exitAd != null);
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        // The first Back shows the ad and drops it instead of closing; the second closes.
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, up);
        assertFalse(activity.isFinishing());
        assertTrue(activity.exitAd == null);
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, up);
        assertTrue(activity.isFinishing());

        // An exit ad that fails to show is dropped, so the next Back press closes the screen.
        IconListActivity other = open();
        shadowOf(Looper.getMainLooper()).idle();
        // Swaps in an ad whose show fails, which must still be dropped.
        other.exitAd = TestApps.failingToShow(other.exitAd);
        other.onKeyUp(KeyEvent.KEYCODE_BACK, up);
        assertFalse(other.isFinishing());
        other.onKeyUp(KeyEvent.KEYCODE_BACK, up);
        assertTrue(other.isFinishing());
    }
}
