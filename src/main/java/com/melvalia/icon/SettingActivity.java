package com.melvalia.icon;

import android.os.Bundle;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import app.util.SharedPrefs;
import base.BaseActivity;

/**
 * The launcher settings in "funny_icon" (defaults as MainActivity seeds them), saved on change.
 */
public class SettingActivity extends BaseActivity {

    public TextView speedText;

    public SeekBar speedBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        bindGroup(R.id.rg_model, "movement_model", 1);
        bindGroup(R.id.rg_size, "icon_size", 2);
        bindGroup(R.id.rg_color, "icon_color", 1);

        speedText = findViewById(R.id.tv_speed);
        speedBar = findViewById(R.id.sb_speed);
        int speed = SharedPrefs.getInt(this, "funny_icon", "icon_speed", 5);
        speedText.setText(getString(R.string.icon_speed, speed));
        // Progress 0..9 is the speed 1..10.
        speedBar.setProgress(speed - 1);
        // The listener is set after setProgress, so showing the saved speed does not write it
        // back.
        speedBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Stored as 1..10, never as the raw progress.
                SharedPrefs.putInt(SettingActivity.this, "funny_icon", "icon_speed", progress + 1);
                speedText.setText(getString(R.string.icon_speed, progress + 1));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * The group's buttons stand for the values 1, 2, 3 in order; a larger value (icon_color: any
     * value but 1 is recoloured) checks the last one.
     */
    public void bindGroup(int groupId, String key, int defValue) {
        RadioGroup group = findViewById(groupId);
        int value = SharedPrefs.getInt(this, "funny_icon", key, defValue);
        // Buttons are picked by position, not id: a saved 5 in a three-button group checks the
        // third button.
        group.check(group.getChildAt(Math.min(value, group.getChildCount()) - 1).getId());
        // Set after check() so the initial selection is not saved again.
        group.setOnCheckedChangeListener((g, checkedId) ->
                SharedPrefs.putInt(this, "funny_icon", key, g.indexOfChild(g.findViewById(checkedId)) + 1));
    }
}
