/*
 * Shows the lock-screen animation settings as one list whose rows are blank spacers, section
 * headers, a title, a time row, an on/off switch row and animation effect rows, each bound or
 * toggled by helper methods the activity inherits. onCreate reads the slot-3 start date from the
 * "date" preferences as a prefix, attaches the adapter, sets both slots, applies the loaded
 * settings and installs a handler for "clear" messages. A reset rewrites the slot-3 date entries,
 * empties each per-animation file named prefix plus animation name, marks the default slot-3
 * animation file with "onlyone", then reloads the settings and refreshes the list.
 */
package com.zh.wallpaper.ui;

import android.annotation.SuppressLint;
import android.content.Context;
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
 * 锁屏动画设置页面
 */
public class LockScreenSet extends WallpaperBaseActivity {
	public ListView listView; // 锁屏动画设置页面的ListView
	public MenuAdapter adapter; // ListView的Adapter
	public String prefix; // 打开页面时保存的开始日期，用作动画配置文件名前缀
	public SharedPreferences datePrefs;// 保存锁屏的日期设置
	public SharedPreferences animPrefs;// 保存动画效果
	public final int firstSlot = 3;
	public final int secondSlot = 3;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.set_listview);

		ActionBarUtil.setBackground(getActionBar(),getResources().getDrawable(DrawableRes.lock_screen_set_background));
		
		// 初始化控件
		listView = findViewById(IdRes.list);
		// 初始化锁屏动画列表以及点击事件
		
		datePrefs = this.getSharedPreferences("date", Context.MODE_PRIVATE);
		
		// When "start3" has never been stored the prefix becomes "error", and a later reset
		// empties files named "error" plus each animation name.
		prefix = datePrefs.getString("start3", "error");
		adapter = new MenuAdapter();
		listView.setAdapter(adapter);
		// The adapter is created and attached before the slots and saved settings are applied.
		attachAdapter(adapter);
        setFirstSlot(firstSlot);
        setSecondSlot(secondSlot);
        applySettings(loadSettings());
        setClearHandler(new ClearHandler());
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// 锁屏动画列表项被点击
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only positions 3, 4 and 6 to 9 react to clicks; rows 10 and 11 are bound in
				// getView but have no click action here.
				switch (position) {
				case 3:
					onTimeRowClick();
					break;
				case 4:
					onSwitchRowClick();
					break;
				case 6://动画效果一
					toggleEffect1Option4();
					toggleEffect1Option5();
					break;
				case 7://动画效果二
					toggleEffect2Option2();
					toggleEffect2Option3();
					toggleEffect2Option4();
					toggleEffect2Option5();
					break;
				case 8://动画效果三
					toggleEffect3Option1();
					toggleEffect3Option2();
					toggleEffect3Option3();
					break;
				case 9://动画效果四
					toggleEffect4Option2();
					break;
				}
			}

		});
		
	}

	/**
	 * 自定义的ListView的Adapter
	 * 
	 */
	public class MenuAdapter extends BaseAdapter implements ListAdapterItems {

		@Override
		public Object getItem(int index) {
			return null;
		}

		@Override
		public long getItemId(int index) {
			return 0;
		}

		@Override
		public boolean isEnabled(int position) {
			// With getRowCount() returning 12, positions 0, 2, 5 and 11 are disabled, so they
			// never reach the click listener.
			if (position == 0 || position == getRowCount() - 1 || position == 2
					|| position == 5) {
				return false;
			} else
				return true;

		}

		@Override
		public int getCount() {
			return getRowCount();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new view is inflated on every call; convertView is not reused.
			View view = null;
			LayoutInflater inflater = LayoutInflater.from(LockScreenSet.this);
			// The last-row test runs before the switch below, so the last position always renders
			// as an empty section row, even if the switch has a case for it.
			if (position == 0 || position == getRowCount() - 1) {
				view = inflater.inflate(LayoutRes.section_item, parent, false);
				return view;
			} else if (position == 2 || position == 5) {
				view = inflater.inflate(LayoutRes.section_item, parent, false);
				TextView textView = view
						.findViewById(IdRes.section_title);
				if (position == 2)
					textView.setText(StringRes.first_section_header);// 设置TextView显示文字
				else if (position == 5)
					textView.setText(StringRes.lock_screen_animation);
				return view;
			} else {
				view = inflater.inflate(LayoutRes.set_list_item, parent, false);
			}

			// Effect rows call several bind methods on the same inflated view, one per option of
			// that effect.
			switch (position) {
			case 1:
				bindTitleRow(view, getString(StringRes.lock_title) + getString(StringRes.title_suffix) );
				break;
			case 3:
			    bindTimeRow(view, getString(StringRes.primary_setting_label));
				break;
			case 4:
			    bindSwitchRow(view, getString(StringRes.lock_screen_switch));
				break;
			case 6:// 动画效果一
				bindEffect1Option1(view);
				bindEffect1Option2(view);
				bindEffect1Option3(view);
				bindEffect1Option4(view);
                 bindEffect1Option5(view);
				break;
			case 7://动画效果二
				bindEffect2Option1(view);
				bindEffect2Option2(view);
				bindEffect2Option3(view);
				bindEffect2Option4(view);
				bindEffect2Option5(view);
			    break;
			case 8://动画效果三
				bindEffect3Option1(view);
				bindEffect3Option2(view);
				bindEffect3Option3(view);
				bindEffect3Option4(view);
				bindEffect3Option5(view);
				break;
		    case 9://动画效果四
				bindEffect4Option1(view);
				bindEffect4Option2(view);
				bindEffect4Option3(view);
				bindEffect4Option4(view);
				bindEffect4Option5(view);
				break;
			case 10:
				bindEffect5Option1(view);
			    bindEffect5Option2(view);
				break;
			case 11:
				bindEffect6Option1(view);
				bindEffect6Option2(view);
				break;
			}

			return view;
		}

	}
	
	
	@SuppressLint("HandlerLeak")
	public class ClearHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// msg.obj must be non-null, since toString() is called on it; any text other than
			// "clear" is ignored.
			if (msg.obj.toString().equals("clear")) {
				LockScreenSet.clearSettings(LockScreenSet.this);
				onSettingsCleared();
			}
		}
	}

	/**
	 * Static forwarder so the handler can trigger the reset on the given activity.
	 */
	public static void clearSettings(LockScreenSet set) {
		set.resetSettings();
	}
	
	public final void resetSettings() {
		// date设置
		   datePrefs.edit().putString("start3", Defaults.getDefaultDates(3, this)[0]).apply();
		   // Only the state entry uses commit(), which writes synchronously; the other date
		   // entries use apply().
		   datePrefs.edit().putString("state3", getString(StringRes.state_on)).commit();
		   datePrefs.edit().putString("animation3", Defaults.getAnimationNames(this)[2]).apply();
		   datePrefs.edit().putString("end3", Defaults.getDefaultDates(3, this)[1]).apply();
		// animation设置
		   for(int i = 0; i< Defaults.getAnimationNames(this).length; i++){
			   animPrefs = getSharedPreferences(prefix + Defaults.getAnimationNames(this)[i],
						Context.MODE_PRIVATE);
			   animPrefs.edit().clear().apply();
		   }
		   // The "onlyone" file is named from the default start date, not the prefix; when the two
		   // match, it is the same file the loop just emptied for animation index 2.
		   animPrefs = getSharedPreferences(
				   Defaults.getDefaultDates(3, this)[0]
				   + Defaults.getAnimationNames(this)[2], Context.MODE_PRIVATE);
				   animPrefs.edit().putBoolean("onlyone", true).apply();
		   applySettings(loadSettings());
    	adapter.notifyDataSetChanged();
	}

}
