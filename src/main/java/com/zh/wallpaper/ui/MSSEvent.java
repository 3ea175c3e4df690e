/*
 * Shows a seven-row list in which rows 1 to 5 are five entries (desktop, lock screen, call, SMS,
 * charging) and rows 0 and 6 are spacer rows. Each entry displays the on/off text stored in the
 * "date" preferences under a numbered "stateN" key. Tapping an entry opens its settings screen.
 * Long-pressing offers either a toggle, which rewrites the key, asks the bound MSSService to
 * reload and redraws the list, or the same edit screen. The service is bound in onStart and
 * unbound in onStop, and its reference arrives later through serviceConnection, so a delayed
 * handler message initialises it about a second after creation.
 */
package com.zh.wallpaper.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zh.wallpaper.service.MSSService;

import res.DrawableRes;
import res.IdRes;
import res.LayoutRes;
import res.MenuRes;
import res.StringRes;

import com.zh.wallpaper.AppConfig;

public class MSSEvent extends Activity {

	/**
	 * First-run notice dialog; it exists only when AppConfig.showFirstRun was set during onCreate,
	 * and handler message 0 fills in its text half a second after it is shown empty.
	 */
	private AlertDialog dialog = null;

	private MenuAdapter adapter;
	private ListView listView;
	/**
	 * Receives two delayed messages posted in onCreate: what 3 sets up the service and what 0
	 * fills the first-run dialog.
	 */
	UpdateHandler handler;
	/**
	 * Rows 0 and itemCount - 1 (here 6) are spacers, so the five entries occupy rows 1 to 5.
	 */
	private final int itemCount = 7;

	/**
	 * Stays null until onServiceConnected delivers it after the bind started in onStart.
	 */
	private MSSService service;
	private ServiceConnection serviceConnection;

	private SharedPreferences userPrefs;
	private SharedPreferences datePrefs;
	private SharedPreferences tipPrefs;

	/**
	 * Static, so other classes can see whether this screen exists without holding an instance; it
	 * is true from onCreate until onDestroy.
	 */
	public static boolean running;

	@SuppressLint("HandlerLeak")
	public class UpdateHandler extends Handler {
		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
				// The one-second delay gives the bind from onStart time to deliver the service; if
				// service is still null, the setup is skipped and this message is not re-sent.
				case 3:
					if (service != null) {
						service.initialize();
						service.refreshSettings();
					}
					break;
				// Replaces the empty message that onCreate gave the first-run dialog.
				case 0:
					dialog.setMessage(Setting.getFirstRunNotice(MSSEvent.this));
					break;
			}
		}
	}

	/**
	 * Inflates a fresh view on every call without reusing convertView; getItem and getItemId
	 * return placeholders because the listeners work only from the row position.
	 */
	public class MenuAdapter extends BaseAdapter {

		@Override
		public boolean isEnabled(int position) {
			// Disabling the spacer rows makes the list ignore taps on them.
			if (position == 0 || position == itemCount - 1)
				return false;
			else
				return true;
		}

		@Override
		public int getCount() {
			return itemCount;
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
			LayoutInflater inflater = LayoutInflater.from(MSSEvent.this);
			View view;
			// Spacer rows use a plain layout with no text, icon or state views to fill.
			if (position == 0 || position == itemCount - 1)
				view = inflater.inflate(LayoutRes.simplemenuitem, parent, false);
			else {
				view = inflater.inflate(LayoutRes.menuitem, parent, false);
				TextView textView1 = view
						.findViewById(IdRes.text);
				TextView textView2 = view
						.findViewById(IdRes.state);
				ImageView imageView1 = view
						.findViewById(IdRes.icon);
				ImageView imageView2 = view
						.findViewById(IdRes.appstate);
				// Display order differs from the "stateN" keys: row 1 reads state2, row 2 state3,
				// row 3 state1; slotOfRow must keep the same pairing.
				switch (position) {
					case 1:
						textView1.setText(StringRes.desktop);
						imageView1.setImageResource(DrawableRes.home);
						// An empty or missing value leaves the state text and indicator at their
						// layout defaults. Otherwise the indicator shows "on" only when the stored
						// text exactly equals the state_on string, and any other text shows "off";
						// the same test repeats for each case below.
						if (!datePrefs.getString("state2", "").equals("")) {
							textView2.setText(datePrefs.getString("state2", ""));
							if (datePrefs.getString("state2", "").equals(getResources().getString(StringRes.state_on)))
								imageView2.setImageResource(DrawableRes.rectangle_on);
							else
								imageView2.setImageResource(DrawableRes.rectangle_off);
						}
						break;
					case 2:
						textView1.setText(StringRes.screen);
						imageView1.setImageResource(DrawableRes.lockscreen);
						if (!datePrefs.getString("state3", "").equals("")) {
							textView2.setText(datePrefs.getString("state3", ""));
							if (datePrefs.getString("state3", "").equals(getResources().getString(StringRes.state_on)))
								imageView2.setImageResource(DrawableRes.rectangle_on);
							else
								imageView2.setImageResource(DrawableRes.rectangle_off);
						}
						break;
					case 3:
						textView1.setText(StringRes.call);
						imageView1.setImageResource(DrawableRes.call);
						if (!datePrefs.getString("state1", "").equals("")) {
							textView2.setText(datePrefs.getString("state1", ""));
							if (datePrefs.getString("state1", "").equals(getResources().getString(StringRes.state_on)))
								imageView2.setImageResource(DrawableRes.rectangle_on);
							else
								imageView2.setImageResource(DrawableRes.rectangle_off);
						}
						break;
					case 4:
						textView1.setText(StringRes.sms);
						imageView1.setImageResource(DrawableRes.sms);
						if (!datePrefs.getString("state4", "").equals("")) {
							textView2.setText(datePrefs.getString("state4", ""));
							if (datePrefs.getString("state4", "").equals(getResources().getString(StringRes.state_on)))
								imageView2.setImageResource(DrawableRes.rectangle_on);
							else
								imageView2.setImageResource(DrawableRes.rectangle_off);
						}
						break;
					case 5:
						textView1.setText(StringRes.charging);
						imageView1.setImageResource(DrawableRes.charging);
						if (!datePrefs.getString("state5", "").equals("")) {
							textView2.setText(datePrefs.getString("state5", ""));
							if (datePrefs.getString("state5", "").equals(getResources().getString(StringRes.state_on)))
								imageView2.setImageResource(DrawableRes.rectangle_on);
							else
								imageView2.setImageResource(DrawableRes.rectangle_off);
						}
						break;
				}
			}
			return view;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Lite builds get no items from the menu resource; the method returns true in both cases.
		if (!AppConfig.lite) {
			getMenuInflater().inflate(MenuRes.msseventmenu, menu);
		}
		return true;
	}

	// 如果当前详情界面被销毁，则设置标志为false
	@Override
	public void onDestroy() {
		super.onDestroy();
		running = false;
	}

	// 项目菜单的单击事件
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Setting and preview open their screens, and exit asks for confirmation first; every id
		// still reaches the superclass call at the end.
		int itemId = item.getItemId();
		if (itemId == IdRes.setting) {
			startActivity(new Intent()
					.setClass(MSSEvent.this, Setting.class));
		} else if (itemId == IdRes.preview) {
			startActivity(new Intent().setClass(
					MSSEvent.this, MSSPreview.class));
		} else if (itemId == IdRes.exit) {
			new AlertDialog.Builder(MSSEvent.this)
					.setTitle(StringRes.exithint)
					.setMessage(StringRes.exittag)
					.setPositiveButton(
							StringRes.yes,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Stops the service explicitly before System.exit ends the
									// whole process.
									stopService(new Intent()
											.setClass(
													MSSEvent.this,
													MSSService.class));
									System.exit(0);
								}
							}).setNegativeButton(StringRes.no, null)
					.show();
		}
		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		running = true;
		// The split action bar option is applied only in lite builds, and before setContentView.
		if (AppConfig.lite)
			getWindow().setUiOptions(ActivityInfo.UIOPTION_SPLIT_ACTION_BAR_WHEN_NARROW);
		setContentView(LayoutRes.mssevent);
		listView = findViewById(IdRes.listView);
		handler = new UpdateHandler();
		adapter = new MenuAdapter();
		listView.setAdapter(adapter);

		// The "date" file holds the stateN strings that the adapter reads and the long-press
		// toggle writes.
		datePrefs = getSharedPreferences("date", Activity.MODE_PRIVATE);
		tipPrefs = getSharedPreferences("tip", Activity.MODE_PRIVATE);
		userPrefs = getSharedPreferences("userinfo", Activity.MODE_PRIVATE);
		// Posted after the service bind is requested but handled one second later; see
		// UpdateHandler case 3.
		Message message = handler.obtainMessage();
		message.what = 3;
		handler.sendMessageDelayed(message, 1000);
		// The value is written synchronously on every creation and replaces whatever was stored
		// before.
		userPrefs.edit().putString("UserVersionInfo", "FreeVersion")
				.commit();
		if (AppConfig.showFirstRun) {
			dialog = new AlertDialog.Builder(MSSEvent.this)
					.setTitle(StringRes.hint).setMessage("")
					.setNegativeButton(StringRes.yes, null).show();
			Message message2 = handler.obtainMessage();
			message2.what = 0;
			handler.sendMessageDelayed(message2, 500);
			// Clearing the static flag means later creations in this process skip the dialog
			// unless something sets the flag again.
			AppConfig.showFirstRun = false;
		}
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions are translated through slotOfRow so each row opens the screen
				// matching its stateN key, e.g. row 1 maps to 2 and opens DesktopSet.
				switch (slotOfRow(position)) {
					case 1:
						startActivity(new Intent().setClass(MSSEvent.this,
								CallSet.class));
						break;
					case 2:
						startActivity(new Intent().setClass(MSSEvent.this,
								DesktopSet.class));
						break;
					case 3:
						startActivity(new Intent().setClass(MSSEvent.this,
								LockScreenSet.class));
						break;
					case 4:
						startActivity(new Intent().setClass(MSSEvent.this,
								SMSSet.class));
						break;
					case 5:
						startActivity(new Intent().setClass(MSSEvent.this,
								CharingSet.class));
						break;

				}

			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Offers "on" only when the slot's stored text equals state_off; any other text,
				// including empty, offers "off". Example: row 3 maps to slot 1, so "state1" is
				// read.
				String[] items = new String[2];
				if (datePrefs.getString("state" + slotOfRow(position), "")
						.equals(getResources().getString(StringRes.state_off)))
					items[0] = getResources().getString(StringRes.on);
				else
					items[0] = getResources().getString(StringRes.off);
				items[1] = getResources().getString(StringRes.edit);
				new AlertDialog.Builder(MSSEvent.this)
						.setTitle(StringRes.operation)
						.setItems(items, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								switch (which) {
									// Stores the state string followed by the chosen label from
									// items[0]; getView and this dialog later compare that text
									// with state_on and state_off.
									case 0:
										datePrefs
												.edit()
												.putString(
														"state"
																+ slotOfRow(position),
														getResources()
																.getString(
																		StringRes.state)
																+ items[0])
												.commit();
										// The service reloads its settings from the new value,
										// then the list is redrawn so the row shows the new state.
										service.refreshSettings();
										adapter.notifyDataSetChanged();
										break;
									case 1:
										// Uses the same row-to-screen mapping as a tap; slot 0
										// opens nothing.
										switch (slotOfRow(position)) {
											case 0:
												break;
											case 1:
												startActivity(new Intent()
														.setClass(
																MSSEvent.this,
																CallSet.class));
												break;
											case 2:
												startActivity(new Intent()
														.setClass(
																MSSEvent.this,
																DesktopSet.class));
												break;
											case 3:
												startActivity(new Intent()
														.setClass(
																MSSEvent.this,
																LockScreenSet.class));
												break;
											case 4:
												startActivity(new Intent()
														.setClass(
																MSSEvent.this,
																SMSSet.class));
												break;
											case 5:
												startActivity(new Intent()
														.setClass(
																MSSEvent.this,
																CharingSet.class));
												break;

										}

										break;

								}

							}
						}).show();
				return true;
			}
		});
		// Only onServiceConnected does any work; a disconnect leaves the last service reference in
		// place.
		serviceConnection = new ServiceConnection() {
			@Override
			public void onServiceDisconnected(ComponentName name) {

			}

			@Override
			public void onServiceConnected(ComponentName name, IBinder binder) {
				MSSEvent.this.service = ((MSSService.LocalBinder) binder).getService();
			}
		};
	}

	/**
	 * Rows 1, 2 and 3 map to slots 2, 3 and 1, rows 4 and 5 keep their numbers, and any other
	 * position, including the spacers, yields 0.
	 */
	private int slotOfRow(int position) {
		switch (position) {
			case 1:
				return 2;
			case 2:
				return 3;
			case 3:
				return 1;
			case 4:
				return 4;
			case 5:
				return 5;
		}
		return 0;
	}

	@Override
	public void onResume() {
		super.onResume();
		// A settings screen may have changed a slot's state while this list was hidden.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Binds through the application context, so onStop must unbind through the same context;
		// BIND_AUTO_CREATE creates the service if it is not running.
		Intent intent = new Intent(MSSEvent.this, MSSService.class);
		getApplicationContext().bindService(intent, serviceConnection,
				Context.BIND_AUTO_CREATE);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Pairs with the bind in onStart; the service field keeps its last reference.
		getApplicationContext().unbindService(serviceConnection);
	}
}
