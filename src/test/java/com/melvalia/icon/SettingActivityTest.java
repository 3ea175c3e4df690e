package com.melvalia.icon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.SharedPrefs;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private static int saved(String key) {
        // -1 as default shows an unsaved key.
        return SharedPrefs.getInt(RuntimeEnvironment.getApplication(), "funny_icon", key, -1);
    }

    private static RadioButton button(SettingActivity activity, int group, int index) {
        // Buttons are read by their order in the group.
        return (RadioButton) ((RadioGroup) activity.findViewById(group)).getChildAt(index);
    }

    @Test
    public void showsTheSavedSettingsAndSavesEachChange() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPrefs.putInt(context, "funny_icon", "movement_model", 2);
        SharedPrefs.putInt(context, "funny_icon", "icon_size", 3);
        SharedPrefs.putInt(context, "funny_icon", "icon_speed", 7);
        SharedPrefs.putInt(context, "funny_icon", "icon_color", 2);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Saved values start at 1 and buttons at 0: model 2 checks index 1, size 3 index 2, color
        // 2 index 1.
        assertTrue(button(activity, R.id.rg_model, 1).isChecked());
        assertTrue(button(activity, R.id.rg_size, 2).isChecked());
        assertTrue(button(activity, R.id.rg_color, 1).isChecked());
        // The speed bar runs one below the saved speed: 7 shows as 6.
        assertEquals(6, activity.speedBar.getProgress());

        button(activity, R.id.rg_model, 0).performClick();
        assertEquals(1, saved("movement_model"));
        button(activity, R.id.rg_size, 0).performClick();
        assertEquals(1, saved("icon_size"));
        button(activity, R.id.rg_color, 0).performClick();
        assertEquals(1, saved("icon_color"));
        // Progress 9 saves speed 10 and updates the label.
        activity.speedBar.setProgress(9);
        assertEquals(10, saved("icon_speed"));
        assertEquals("Floating speed: 10", activity.speedText.getText().toString());
    }
}
