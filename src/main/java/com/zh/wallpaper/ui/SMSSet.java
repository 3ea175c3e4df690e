/*
 * An Android settings screen that shows its options in a ListView through an inner BaseAdapter,
 * which picks a header or a row layout by position. onCreate builds the list, reads a prefix from
 * the "date" preferences, registers the adapter, row indices and a reset handler, and then sends
 * each row click to a handler by position. A message whose obj text is "clear" restores defaults,
 * clears the per-animation preference files, reloads state and redraws the list.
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

public class SMSSet extends WallpaperBaseActivity
{
	public ListView listView;
	/**
	 * entryPrefs is reassigned in resetSettings to each per-animation file in turn, while
	 * dateprefs always holds the "date" file.
	 */
	public SharedPreferences entryPrefs, dateprefs;
	/**
	 * Read only in onCreate from "start4", falling back to "error", so a reset clears files named
	 * with the value read when the screen was created.
	 */
	public String prefix;
	public SettingsAdapter adapter;
	/**
	 * Passed to setMiddleRow and setTopRow; 3 and 4 are the positions of the first and second
	 * option rows.
	 */
	public final int midRow = 3, topRow = 4;

	public static void resetSettingsFrom(SMSSet set)
	{
		set.resetSettings();
	}

	@SuppressLint("HandlerLeak")
	public class ResetHandler extends Handler
	{

		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			// Any other text is ignored, and a message with a null obj would throw a
			// NullPointerException here.
			if (msg.obj.toString().equals("clear"))
			{
				SMSSet.resetSettingsFrom(SMSSet.this);
				// Called only after the reset, so it sees the restored preferences and refreshed
				// list.
				SMSSet.this.onResetFinished();
			}
		}

	}

	public class SettingsAdapter extends BaseAdapter implements ListAdapterItems
	{

		@Override
		public int getCount()
		{
			return SMSSet.this.getRowCount();
		}

		@Override
		public Object getItem(int position)
		{
			// Items carry no data and every id is 0, so clicks are told apart by position alone.
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View v;
			LayoutInflater inflater = LayoutInflater.from(SMSSet.this);

			// the first and last rows and rows 2 and 5 are headers
			if (position != 0 && position != SMSSet.this.getRowCount() - 1)
			{
				if (position == 2 || position == 5)
				{
					v = inflater.inflate(LayoutRes.settings_header, parent, false);

					TextView tv = v.findViewById(IdRes.header_title);

					if (position == 2) tv.setText(StringRes.first_section_header);
					else if (position == 5) tv.setText(StringRes.second_section_header);
				}
				else
				{
					v = inflater.inflate(LayoutRes.settings_row, parent, false);
					switch (position)
					{
					case 1:
						bindTitleRow(v, getString(StringRes.row_title_prefix) + getString(StringRes.row_title_suffix));
						break;
					case 3:
						bindFirstOptionRow(v, getString(StringRes.first_option_label));
						break;
					case 4:
						bindSecondOptionRow(v, getString(StringRes.second_option_label));
						break;
					case 6:
						// Each of rows 6 to 9 runs its init call before its four bind calls on the
						// same view.
						initRowSix(v);
						bindRowSixPartOne(v);
						bindRowSixPartTwo(v);
						bindRowSixPartThree(v);
						bindRowSixPartFour(v);
						break;
					case 7:
						initRowSeven(v);
						bindRowSevenPartOne(v);
						bindRowSevenPartTwo(v);
						bindRowSevenPartThree(v);
						bindRowSevenPartFour(v);
						break;
					case 8:
						initRowEight(v);
						bindRowEightPartOne(v);
						bindRowEightPartTwo(v);
						bindRowEightPartThree(v);
						bindRowEightPartFour(v);
						break;
					case 9:
						initRowNine(v);
						bindRowNinePartOne(v);
						bindRowNinePartTwo(v);
						bindRowNinePartThree(v);
						bindRowNinePartFour(v);
						break;
					case 10:
						initRowTen(v);
						bindRowTenPartOne(v);
						break;
					case 11:
						initRowEleven(v);
						break;
					}
				}
			}
			else
			{
				v = inflater.inflate(LayoutRes.settings_header, parent, false);
			}

			return v;
		}

		@Override
		public boolean isEnabled(int position)
		{
			// Disables exactly the positions that getView draws as headers, so they can't be
			// clicked.
			if (position == 0 || position == SMSSet.this.getRowCount() - 1 || position == 2 || position == 5) return false;
			return true;
		}
	}

	// resets all settings
	public final void resetSettings()
	{
		// Each key gets its own edit and apply; the start and end defaults come from entries 0 and
		// 1 of getDefaultDates(4).
		dateprefs.edit().putString("start4", Defaults.getDefaultDates(4, this)[0]).apply();
		dateprefs.edit().putString("state4", getString(StringRes.default_state)).apply();
		dateprefs.edit().putString("animation4", Defaults.getAnimationNames(this)[1]).apply();
		dateprefs.edit().putString("end4", Defaults.getDefaultDates(4, this)[1]).apply();

		// Clears each file named prefix plus animation name, one per entry of getAnimationNames.
		for (int i = 0; i < Defaults.getAnimationNames(this).length; i++)
		{
			entryPrefs = getSharedPreferences(prefix + Defaults.getAnimationNames(this)[i], MODE_PRIVATE);
			entryPrefs.edit().clear().apply();
		}

		// Reloading state and notifying the adapter makes the visible rows show the defaults.
		applyState(loadState());
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onCreate(Bundle state)
	{
		super.onCreate(state);

		setContentView(LayoutRes.settings_activity);
		ActionBarUtil.setBackground(getActionBar(), getResources().getDrawable(DrawableRes.action_bar_background));
		listView = findViewById(IdRes.settings_list);
		
		dateprefs = getSharedPreferences("date", MODE_PRIVATE);
		
		prefix = dateprefs.getString("start4", "error");

		adapter = new SettingsAdapter();
		listView.setAdapter(adapter);

		// The adapter is registered before the row indices are set and state is applied.
		setSettingsAdapter(adapter);

		setTopRow(topRow);
		setMiddleRow(midRow);
		applyState(loadState());

		setResetHandler(new ResetHandler());

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long row)
			{
				switch (position)
				{
				case 3:
					onFirstOptionClick();
					break;
				case 4:
					// Switching the slot on first asks for the permission its event needs.
					if (isOn())
					{
						onSecondOptionClick();
					}
					else
					{
						// RECEIVE_SMS is requested first; the option only switches on if every
						// permission is granted, so a denial leaves it off.
						PermissionRequester.init(SMSSet.this)
								.permissions(Manifest.permission.RECEIVE_SMS)
								.request((allGranted, granted, denied) -> {
									if (allGranted) onSecondOptionClick();
								});
					}
					break;
				// Rows 8 and 6 run several handlers on one click, row 6 skipping part one, while
				// rows 10 and 11 have no click handling.
				case 8:
					onRowEightClick();
					onRowEightPartOneClick();
					break;
				case 6:
					onRowSixPartTwoClick();
					onRowSixPartThreeClick();
					onRowSixPartFourClick();
					break;
				case 7:
					onRowSevenPartOneClick();
					onRowSevenPartTwoClick();
					onRowSevenPartThreeClick();
					onRowSevenPartFourClick();
					break;
				case 9:
					onRowNinePartOneClick();
					break;
				}
			}
		});
	}
}
