/*
 * Builds the incoming-call settings screen. onCreate reads the "date" preferences, installs a
 * CallSetAdapter and a clear handler in the base activity, then loads and applies the saved
 * settings. The adapter and the click listener share one fixed layout of list positions: spacer,
 * section-header and setting rows. resetSettings rewrites the mode-1 keys in "date" with defaults,
 * empties each per-animation preference file and refreshes the list; it runs when the clear
 * handler receives a "clear" message.
 */
package com.zh.wallpaper.ui;

import android.Manifest;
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
import permission.PermissionRequester;

/**
 * 来电提示时的设置
 * 
 */
public class CallSet extends WallpaperBaseActivity {
	public ListView listView;
	public CallSetAdapter adapter;
	// 模式Id
	public final int modeId = 1;

	/**
	 * Slot number handed to the base activity through setSlotId in onCreate.
	 */
	public final int slotId = 3;

	/**
	 * Read once in onCreate from "start1", falling back to "error" when the key is absent.
	 * resetSettings puts it in front of every animation name to find the preference files to
	 * clear, so a reset clears the files under the value held at creation, not under the default
	 * it has just written.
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
		// Every mode shares the "date" file; this screen's keys end in 1, matching modeId.
		datePrefs = getSharedPreferences("date", MODE_PRIVATE);
		animationPrefix = datePrefs.getString("start1", "error");
		adapter = new CallSetAdapter();
		listView.setAdapter(adapter);
		setSettingsAdapter(adapter);
		// The mode and slot ids are set before the settings are loaded and applied on the next
		// line.
		setModeId(modeId);
		setSlotId(slotId);
		applySettings(loadSettings());
		setClearHandler(new CallSetClearHandler());
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Positions follow the adapter's layout: 0, 2, 5 and the last row are spacers or
				// headers, and 1, 10 and 11 have no click action, so only 3, 4 and 6 to 9 respond.
				// Several effect rows run a fixed sequence of base-class steps.
				switch (position) {
					case 3:
						onPrimarySettingRowClicked();
						break;
					case 4:
						// Switching the slot on first asks for the permission its event needs.
						if (isOn()) {
							onSecondarySettingRowClicked();
						} else {
							// If the permission is refused, the callback does nothing and the slot
							// stays off.
							PermissionRequester.init(CallSet.this)
									.permissions(Manifest.permission.READ_PHONE_STATE)
									.request((allGranted, granted, denied) -> {
										if (allGranted) onSecondarySettingRowClicked();
									});
						}
						break;
					case 6:
						onFirstEffectRowClicked();
						onFirstEffectRowClickedSecond();
						onFirstEffectRowClickedThird();
						break;
					case 7:
						onSecondEffectRowClicked();
						onSecondEffectRowClickedSecond();
						onSecondEffectRowClickedThird();
						onSecondEffectRowClickedFourth();
						break;
					case 8:
						onThirdEffectRowClicked();
						onThirdEffectRowClickedSecond();
						break;
					case 9:
						onFourthEffectRowClicked();
						break;
				}
			}
		});
	}

	/**
	 * Adapter with a fixed, position-based layout; rows carry no data objects, so getItem returns
	 * null and every id is 0.
	 */
	public class CallSetAdapter extends BaseAdapter implements ListAdapterItems {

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
			// A new view is inflated on every call and convertView is only reassigned, so no row
			// view is reused.
			LayoutInflater inflater = LayoutInflater.from(CallSet.this);
			// Spacer and header positions; they must stay in step with isEnabled and with the
			// click listener's position switch.
			if (position == 0 || position == (getRowCount() - 1) || position == 2
					|| position == 5) {
				// The first and last positions are untitled section items that act as spacers.
				if (position == 0 || position == (getRowCount() - 1)) {
					convertView = inflater.inflate(LayoutRes.section_item, parent, false);
					return convertView;
				} else {
					convertView = inflater.inflate(LayoutRes.section_item, parent, false);
					TextView tv1 = convertView
							.findViewById(IdRes.section_title);
					if (position == 2) {
						tv1.setText(StringRes.first_section_header);
					} else if (position == 5) {
						tv1.setText(StringRes.effect_section_header);
					}
					return convertView;
				}
			} else {
				// Setting rows: position 1 is the title, 3 and 4 are the two settings, and 6 to 11
				// are the effect rows, each bound in ordered parts; any other position gets an
				// unbound setting_item.
				convertView = inflater.inflate(LayoutRes.setting_item, parent, false);
				switch (position) {
					case 1:
						bindHeaderRow(convertView,
								getString(StringRes.call_title)
										+ getString(StringRes.title_suffix));
						break;
					case 3:
						bindPrimarySettingRow(convertView, getString(StringRes.primary_setting_label));
						break;
					case 4:
						bindSecondarySettingRow(convertView, getString(StringRes.secondary_setting_label));
						break;
					case 6:
						bindFirstEffectRowFirstPart(convertView);
						bindFirstEffectRowSecondPart(convertView);
						bindFirstEffectRowThirdPart(convertView);
						bindFirstEffectRowFourthPart(convertView);
						bindFirstEffectRowFifthPart(convertView);
						break;
					case 7:
						bindSecondEffectRowFirstPart(convertView);
						bindSecondEffectRowSecondPart(convertView);
						bindSecondEffectRowThirdPart(convertView);
						bindSecondEffectRowFourthPart(convertView);
						bindSecondEffectRowFifthPart(convertView);
						break;
					case 8:
						bindThirdEffectRowFirstPart(convertView);
						bindThirdEffectRowSecondPart(convertView);
						bindThirdEffectRowThirdPart(convertView);
						bindThirdEffectRowFourthPart(convertView);
						bindThirdEffectRowFifthPart(convertView);
						break;
					case 9:
						bindFourthEffectRowFirstPart(convertView);
						bindFourthEffectRowSecondPart(convertView);
						bindFourthEffectRowThirdPart(convertView);
						bindFourthEffectRowFourthPart(convertView);
						bindFourthEffectRowFifthPart(convertView);
						break;
					case 10:
						bindFifthEffectRowFirstPart(convertView);
						bindFifthEffectRowSecondPart(convertView);
						break;
					case 11:
						bindSixthEffectRow(convertView);
						break;
				}
			}
			return convertView;
		}

		@Override
		public boolean isEnabled(int position) {
			return !(position == 0 || position == (getRowCount() - 1)
					|| position == 2 || position == 5);
		}

	}

	/**
	 * Restores the mode-1 defaults: start and end come from entries 0 and 1 of
	 * Defaults.getDefaultDates(1, this), the animation is the second animation name, and the state
	 * is the call default string. Each key is applied in its own edit.
	 */
	public final void resetSettings() {
		datePrefs.edit().putString("start1", Defaults.getDefaultDates(1, this)[0]).apply();
		datePrefs.edit().putString("state1", getString(StringRes.call_default_state)).apply();
		datePrefs.edit().putString("animation1", Defaults.getAnimationNames(this)[1]).apply();
		datePrefs.edit().putString("end1", Defaults.getDefaultDates(1, this)[1]).apply();
		// Empties the file named animationPrefix + name for every animation name. It then reloads
		// the settings and redraws the list so the screen shows the defaults.
		for (int j = 0; j < Defaults.getAnimationNames(this).length; j++) {
			animationPrefs = getSharedPreferences(animationPrefix
					+ Defaults.getAnimationNames(this)[j], MODE_PRIVATE);
			animationPrefs.edit().clear().apply();
		}
		applySettings(loadSettings());
		adapter.notifyDataSetChanged();
	}

	@SuppressLint("HandlerLeak")
	public class CallSetClearHandler extends Handler {
		@Override
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
			if (msg.obj.toString().equals("clear")) {
				resetSettings();
				onSettingsCleared();
			}
		}
	}
}
