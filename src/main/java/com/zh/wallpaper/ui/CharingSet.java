/*
 * Builds the charging settings screen for mode 5 in the same shape as the call screen, with one
 * extra setting row. onCreate reads "start5" from the "date" preferences, installs a
 * CharingSetAdapter and a clear handler, then loads and applies the saved settings. The adapter
 * and the click listener share one position layout, with headers at 2 and 6. resetSettings runs
 * when the handler gets "clear": it rewrites the mode-5 keys with defaults, empties the
 * per-animation preference files and refreshes the list.
 */
package com.zh.wallpaper.ui;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import res.DrawableRes;
import res.IdRes;
import res.LayoutRes;
import res.StringRes;

import adapter.ListAdapterItems;

import util.ActionBarUtil;
import util.Defaults;

import base.WallpaperBaseActivity;

/**
 * 充电提示时的设置
 *
 */
public class CharingSet extends WallpaperBaseActivity {
	public ListView listView;
	public CharingSetAdapter adapter;

	// 模式Id
	public final int modeId = 5;
	/**
	 * Slot passed to the base activity through setSlotId; it is a separate value from modeId.
	 */
	public final int slotId = 4;

	/**
	 * Captured from "start5" at creation, defaulting to "error". resetSettings uses it as the
	 * prefix of each per-animation preference file name, so later writes to "start5" do not change
	 * which files a reset clears.
	 */
	public String animationPrefix;

	public SharedPreferences datePrefs;
	public SharedPreferences animationPrefs;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.settings_activity);
		ActionBarUtil.setBackground(getActionBar(),getResources().getDrawable(DrawableRes.action_bar_background));
		listView = findViewById(IdRes.settings_list);
		datePrefs = getSharedPreferences("date", MODE_PRIVATE);
		animationPrefix = datePrefs.getString("start5", "error");
		adapter = new CharingSetAdapter();
		listView.setAdapter(adapter);
		setSettingsAdapter(adapter);
		setModeId(modeId);
		setSlotId(slotId);
		// Settings are loaded only after the adapter, mode id and slot id have been handed to the
		// base class.
		applySettings(loadSettings());
		setClearHandler(new CharingSetClearHandler());
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Position 4 is the extra setting, so the secondary setting moves to 5 and each
				// effect row sits one position later than on the call screen. Positions 1, 11 and
				// 12 have no click action. Position 5 calls onSecondarySettingRowClicked directly,
				// with no permission request.
				switch (position) {
					case 3:
						onPrimarySettingRowClicked();
						break;
					case 4:
						onExtraSettingRowClicked();
						break;
					case 5:
						onSecondarySettingRowClicked();
						break;
					case 7:
						onFirstEffectRowClicked();
						onFirstEffectRowClickedSecond();
						onFirstEffectRowClickedThird();
						break;
					case 8:
						onSecondEffectRowClicked();
						onSecondEffectRowClickedSecond();
						onSecondEffectRowClickedThird();
						onSecondEffectRowClickedFourth();
						break;
					case 9:
						onThirdEffectRowClicked();
						onThirdEffectRowClickedSecond();
						break;
					case 10:
						onFourthEffectRowClicked();
						break;
				}
			}
		});
	}

	/**
	 * Rows are identified purely by position; getItem and getItemId return fixed placeholders.
	 */
	public class CharingSetAdapter extends BaseAdapter implements ListAdapterItems {

		@Override
		public int getCount() {
			return getRowCount();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(CharingSet.this);
			// Spacers are at 0 and getRowCount() - 1, and headers at 2 (first section) and 6
			// (effects); these four positions must match isEnabled.
			if (position == 0 || position == (getRowCount() - 1) || position == 2
					|| position == 6) {
				if (position == 0 || position == (getRowCount() - 1)) {
					convertView = inflater.inflate(LayoutRes.section_item, parent, false);
					return convertView;
				} else {
					convertView = inflater.inflate(LayoutRes.section_item, parent, false);
					TextView tv1 = convertView
							.findViewById(IdRes.section_title);
					if (position == 2) {
						tv1.setText(StringRes.first_section_header);
					} else if (position == 6) {
						tv1.setText(StringRes.effect_section_header);
					}
					return convertView;
				}
			} else {
				// Each call inflates a new setting_item; positions 7 to 12 are the effect rows,
				// each bound in several ordered parts.
				convertView = inflater.inflate(LayoutRes.setting_item, parent, false);
				switch (position) {
					case 1:
						bindHeaderRow(convertView,
								getString(StringRes.charging_title)
										+ getString(StringRes.title_suffix));
						break;
					case 3:
						bindPrimarySettingRow(convertView, getString(StringRes.primary_setting_label));
						break;
					case 4:
						// Unlike the other rows, the extra row's binder takes no label.
						bindExtraSettingRow(convertView);
						break;
					case 5:
						bindSecondarySettingRow(convertView, getString(StringRes.secondary_setting_label));
						break;
					case 7:
						bindFirstEffectRowFirstPart(convertView);
						bindFirstEffectRowSecondPart(convertView);
						bindFirstEffectRowThirdPart(convertView);
						bindFirstEffectRowFourthPart(convertView);
						bindFirstEffectRowFifthPart(convertView);
						break;
					case 8:
						bindSecondEffectRowFirstPart(convertView);
						bindSecondEffectRowSecondPart(convertView);
						bindSecondEffectRowThirdPart(convertView);
						bindSecondEffectRowFourthPart(convertView);
						bindSecondEffectRowFifthPart(convertView);
						break;
					case 9:
						bindThirdEffectRowFirstPart(convertView);
						bindThirdEffectRowSecondPart(convertView);
						bindThirdEffectRowThirdPart(convertView);
						bindThirdEffectRowFourthPart(convertView);
						bindThirdEffectRowFifthPart(convertView);
						break;
					case 10:
						bindFourthEffectRowFirstPart(convertView);
						bindFourthEffectRowSecondPart(convertView);
						bindFourthEffectRowThirdPart(convertView);
						bindFourthEffectRowFourthPart(convertView);
						bindFourthEffectRowFifthPart(convertView);
						break;
					case 11:
						bindFifthEffectRowFirstPart(convertView);
						bindFifthEffectRowSecondPart(convertView);
						break;
					case 12:
						bindSixthEffectRow(convertView);
						break;
				}
			}
			return convertView;
		}

		@Override
		public boolean isEnabled(int position) {
			return !(position == 0 || position == (getRowCount() - 1)
					|| position == 2 || position == 6);
		}

	}

	/**
	 * Mode-5 defaults: start uses entry 0 and end uses entry 2 of Defaults.getDefaultDates(5,
	 * this), the animation is the second name from Defaults.getAnimationNames, and the state is
	 * the charging default string.
	 */
	public final void resetSettings() {
		datePrefs.edit().putString("start5", Defaults.getDefaultDates(5, this)[0]).apply();
		datePrefs.edit().putString("state5", getString(StringRes.charging_default_state)).apply();
		datePrefs.edit().putString("animation5", Defaults.getAnimationNames(this)[1]).apply();
		datePrefs.edit().putString("end5", Defaults.getDefaultDates(5, this)[2]).apply();
		// For each animation name, clears the file animationPrefix + name. It then reloads the
		// settings and notifies the adapter so the rows redraw.
		for (int j = 0; j < Defaults.getAnimationNames(this).length; j++) {
			animationPrefs = getSharedPreferences(animationPrefix
					+ Defaults.getAnimationNames(this)[j], MODE_PRIVATE);
			animationPrefs.edit().clear().apply();
		}
		applySettings(loadSettings());
		adapter.notifyDataSetChanged();
	}

	@SuppressLint("HandlerLeak")
	public class CharingSetClearHandler extends Handler {
		@Override
		public void handleMessage(final Message msg) {
			// Calls toString on msg.obj, so a message sent here needs a non-null obj; only "clear"
			// triggers the reset, followed by onSettingsCleared.
			if (msg.obj.toString().equals("clear")) {
				resetSettings();
				onSettingsCleared();
			}
		}
	}
}
