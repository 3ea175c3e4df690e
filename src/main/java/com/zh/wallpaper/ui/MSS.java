/*
 * Runs the app's main two-page screen and prepares the stored defaults it relies on. onCreate
 * first calls initPreferences, which seeds five date slots in the "date" preferences, writes two
 * default pictures when the cache folder is empty and sets the animation flags; then it builds a
 * ViewPager over two fragments with arrow buttons and a settings button. Settings opens for a
 * result, and a RESULT_LEAVE answer finishes this activity too. onStart binds MSSService through
 * the application context and onStop unbinds it, with the connection storing the service from the
 * local binder in boundService.
 */
package com.zh.wallpaper.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zh.wallpaper.service.MSSService;

import res.DrawableRes;
import res.IdRes;
import res.LayoutRes;
import res.StringRes;

import files.FileUtils;

import app.license.WallpaperServiceApi;

import util.Defaults;

import wallpaper.FirstPageFragment;
import wallpaper.SecondPageFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class MSS extends FragmentActivity implements View.OnClickListener {
	/**
	 * Set only through setService, from interfaceConnection's callbacks.
	 */
	public WallpaperServiceApi service = null;
	public SharedPreferences userPrefs;
	public AlertDialog dialog = null;
	public final String keyData = "YOUR_LICENSE_PUBLIC_KEY";
		public SharedPreferences datePrefs;
	/**
	 * Turns the binder into a WallpaperServiceApi with asInterface and clears the field back to
	 * null on disconnect.
	 */
	public ServiceConnection interfaceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			MSS.setService(MSS.this, WallpaperServiceApi.ServiceStub.asInterface(service));
		}

		@Override
		public void onServiceDisconnected(ComponentName className) {
			MSS.setService(MSS.this, null);
		}
	};
	public ViewPager pager = null;// 页卡内容
	public ArrayList<Fragment> fragments = null; // Fragment集合
	public Fragment firstFragment = null; // 第一屏
	public Fragment secondFragment = null; // 第二屏
	public ImageButton settingsButton = null; // 设置按钮图片
	public TextView titleView = null; // 标题文字
	/**
	 * Static accessors used by the page-change listener to reach this activity's title and arrow
	 * views.
	 */
	public static TextView getTitleView(MSS mSS) {
		return mSS.titleView;
	}
	public ImageButton leftButton = null; // 标题左侧图片
	public static ImageButton getLeftButton(MSS mSS) {
		return mSS.leftButton;
	}
	public ImageButton rightButton = null; // 标题右侧图片
	public static ImageButton getRightButton(MSS mSS) {
		return mSS.rightButton;
	}
	/**
	 * Matched in onActivityResult to recognise the result from Setting.
	 */
	public final int settingsRequestCode = 100;

	/**
	 * Stores the given value on the activity and returns it unchanged, so null clears the field.
	 */
	public static WallpaperServiceApi setService(MSS mSS, WallpaperServiceApi service) {
		mSS.service = service;
		return service;
	}
	
	/**
	 * 获取图片缓存目录，不存在则创建
	 * @param context
	 * @return 图片缓存目录路径
	 */
	public static String getPictureDir(Context context) {
		// The trailing slash lets callers append a file name; mkdirs also creates any missing
		// parent folders.
		String path = context.getExternalCacheDir() + "/PictureWall/";
		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}
		return path;
	}

	/**
	 * 初始化日期 动画 缓存文件夹 参数
	 */
	public final void initPreferences() {
		// 1.初始化date

				// 生成date配置文件
				datePrefs = this.getSharedPreferences("date", Context.MODE_PRIVATE);

				// Each slot is seeded only when its stored start differs from its fixed default
				// start, so its edits stay.
				if (!datePrefs.getString("start2", "").equals(
						Defaults.getDefaultDates(2, this)[0])) {

					// Each key is written with its own editor and commit(), so each write is
					// synchronous and separate from the others.
					datePrefs.edit().putString("start2", Defaults.getDefaultDates(2, this)[0])
							.commit();
					datePrefs.edit().putString("state2", getString(StringRes.state_on)).commit();
					datePrefs.edit().putString("animation2", Defaults.getAnimationNames(this)[0])
							.commit();
					datePrefs.edit().putString("end2", Defaults.getDefaultDates(2, this)[1])
							.commit();
				}
				if (!datePrefs.getString("start3", "").equals(
						Defaults.getDefaultDates(3, this)[0])) {

					// Slot 3 also gets an "onlyone" flag in the file named by its default start
					// date plus animation name 2, the same file LockScreenSet marks on reset.
					datePrefs.edit().putString("start3", Defaults.getDefaultDates(3, this)[0])
							.commit();
					datePrefs.edit().putString("state3", getString(StringRes.state_on)).commit();
					datePrefs.edit().putString("animation3", Defaults.getAnimationNames(this)[2])
							.commit();
					datePrefs.edit().putString("end3", Defaults.getDefaultDates(3, this)[1])
							.commit();
					getSharedPreferences(
							Defaults.getDefaultDates(3, this)[0]
									+ Defaults.getAnimationNames(this)[2],
							Context.MODE_PRIVATE).edit()
							.putBoolean("onlyone", true).commit();
				}
				if (!datePrefs.getString("start1", "").equals(
						Defaults.getDefaultDates(1, this)[0])) {

					datePrefs.edit().putString("start1", Defaults.getDefaultDates(1, this)[0])
							.commit();
					datePrefs.edit().putString("state1", getString(StringRes.state_on)).commit();
					datePrefs.edit().putString("animation1", Defaults.getAnimationNames(this)[1])
							.commit();
					datePrefs.edit().putString("end1", Defaults.getDefaultDates(1, this)[1])
							.commit();
				}
				if (!datePrefs.getString("start4", "").equals(
						Defaults.getDefaultDates(4, this)[0])) {

					// Slots 4 and 5 start in the off state, while slots 1 to 3 start on.
					datePrefs.edit().putString("start4", Defaults.getDefaultDates(4, this)[0])
							.commit();
					datePrefs.edit().putString("state4", getString(StringRes.state_off)).commit();
					datePrefs.edit().putString("animation4", Defaults.getAnimationNames(this)[1])
							.commit();
					datePrefs.edit().putString("end4", Defaults.getDefaultDates(4, this)[1])
							.commit();
				}
				if (!datePrefs.getString("start5", "").equals(
						Defaults.getDefaultDates(5, this)[0])) {

					datePrefs.edit().putString("start5", Defaults.getDefaultDates(5, this)[0])
							.commit();
					datePrefs.edit().putString("state5", getString(StringRes.state_off)).commit();
					datePrefs.edit().putString("animation5", Defaults.getAnimationNames(this)[1])
							.commit();
					// Slot 5 takes element 2 of its default dates array for the end date, where
					// the other slots take element 1.
					datePrefs.edit().putString("end5", Defaults.getDefaultDates(5, this)[2])
							.commit();
				}
				
				// 缓存目录为空时写入默认图片
				if (FileUtils.listFiles(getPictureDir(this)).length == 0) {
					// Both defaults are written only when the folder holds no files; the drawables
					// must be BitmapDrawables for these casts to succeed.
					Bitmap defaultBitmap0 = ((BitmapDrawable) getResources()
							.getDrawable(DrawableRes.picture_wall_default0))
							.getBitmap();
					Bitmap defaultBitmap1 = ((BitmapDrawable) getResources()
							.getDrawable(DrawableRes.picture_wall_default1))
							.getBitmap();
					// If the first save throws, the second is not attempted and a single toast
					// reports the error.
					try {
						savePicture(defaultBitmap0, "picturewall_0.png");
						savePicture(defaultBitmap1, "picturewall_1.png");
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(MSS.this, getString(StringRes.save_error),
								Toast.LENGTH_LONG).show();
					}
				}
				// Unlike the slot blocks, these four flags are set to true on every launch,
				// whatever they held before.
				SharedPreferences animationPrefs = getSharedPreferences("animation",
						Context.MODE_PRIVATE);
				animationPrefs.edit()
						.putBoolean(Defaults.getAnimationNames(getApplicationContext())[0], true)
						.apply();
				animationPrefs.edit()
						.putBoolean(Defaults.getAnimationNames(getApplicationContext())[2], true)
						.apply();
				animationPrefs.edit()
						.putBoolean(Defaults.getAnimationNames(getApplicationContext())[1], true)
						.apply();
				animationPrefs.edit()
						.putBoolean(Defaults.getAnimationNames(getApplicationContext())[3], true)
						.apply();
	}

	// A failure is thrown on, so initPreferences shows its error toast.
	public void savePicture(Bitmap bmp, String filename) throws IOException {
		String dir = getPictureDir(this);
		File file = new File(dir, filename);
		FileOutputStream out;
		out = new FileOutputStream(file);
		// PNG is lossless, so Android ignores the quality value 90 for this format.
		bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
		out.flush();
		out.close();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other request codes or results go straight to the superclass.
		if (requestCode == settingsRequestCode && resultCode == Setting.RESULT_LEAVE) {
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == IdRes.settings) {// 设置按钮点击
			Intent intent = new Intent();
			intent.setClass(this, Setting.class);
			this.startActivityForResult(intent, settingsRequestCode);
		} else if (id == IdRes.turn_previous) { // 切换到前一页卡
			// Fixed indices work because the pager holds exactly two fragments.
			pager.setCurrentItem(0);
		} else if (id == IdRes.turn_next) { // 切换到后一页卡
			pager.setCurrentItem(1);
		}
	}

	/**
	 * Fragment页卡适配器
	 * 
	 */
	public class PagesAdapter extends FragmentPagerAdapter {
		public ArrayList<Fragment> fragments; // Fragment集合

		/**
		 * Keeps the list it is given; page count and lookup both read from it, so positions match
		 * the order of insertion.
		 */
		public PagesAdapter(FragmentManager fm,
				ArrayList<Fragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}

		@Override
		public int getCount() {
			return fragments.size(); // 获取页卡总数
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position); // 获取指定下标的Fragment
		}
	}
	@SuppressLint("MissingInflatedId")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Runs before the layout and fragments are built, so the stored defaults and default
		// pictures exist when the pages start.
		initPreferences();
		
		setContentView(LayoutRes.main);
		// 初始化用户信息
		userPrefs = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		pager = findViewById(IdRes.pager);
		settingsButton = findViewById(IdRes.settings);
		titleView = findViewById(IdRes.title);
		leftButton = findViewById(IdRes.turn_previous);
		rightButton = findViewById(IdRes.turn_next);
		settingsButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		// 初始化Fragment与序列适配器以及Fragment初始化位置
		fragments = new ArrayList<Fragment>();		
		firstFragment = new FirstPageFragment();
		secondFragment = new SecondPageFragment();
		fragments.add(firstFragment);
		fragments.add(secondFragment);
		pager.setAdapter(new PagesAdapter(getSupportFragmentManager(), fragments));
		// Starts on the first page. Page changes are reported through onPageSelected below, which swaps the
		// title and the pressed arrow image.
		pager.setCurrentItem(0);
		// 页卡切换监听器
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageSelected(int position) {
				// Page 0 gets a literal title while page 1 uses a string resource; any other
				// position changes nothing.
				switch (position) {
				case 0:
					getTitleView(MSS.this).setText("icon launcher");
					getLeftButton(MSS.this).setImageResource(
							DrawableRes.turn_previous_pressed);
					getRightButton(MSS.this).setImageResource(
							DrawableRes.turn_next);
					break;

				case 1:
					getTitleView(MSS.this).setText(StringRes.titleForSecond);
					getLeftButton(MSS.this).setImageResource(
							DrawableRes.turn_previous);
					getRightButton(MSS.this).setImageResource(
							DrawableRes.turn_next_pressed);
					break;
				}
			}
		});

		// Assigned here in onCreate, so it is ready before onStart binds with it. The cast needs
		// the binder to be MSSService.LocalBinder, which holds when the service runs in this
		// process; disconnect leaves boundService as it was.
		serviceConnection = new ServiceConnection() {
			
			@Override
			public void onServiceDisconnected(ComponentName compName) {
			
				
			}
			
			@Override
			public void onServiceConnected(ComponentName compName, IBinder iservice) {
				MSSService.LocalBinder binder = (MSSService.LocalBinder) iservice;
				boundService = binder.getService();
				
			}
		};
		
		SharedPreferences preferences =getSharedPreferences("animation", Context.MODE_PRIVATE);
		// The fifth animation flag is set here, after initPreferences has set the first four.
		preferences.edit().putBoolean(Defaults.getAnimationNames(getApplicationContext())[4], true).apply();

		
	}
	
	public MSSService boundService = null;
	public ServiceConnection serviceConnection = null;
	
	

	@Override
	public void onResume() {
		super.onResume();
	}
	
	


	@Override
	public void onStart() {
		super.onStart();
		// BIND_AUTO_CREATE starts the service if it is not yet running; binding and unbinding both
		// use the application context and the same connection, so each onStart bind is paired with
		// the unbind in onStop.
		Intent intent = new Intent(MSS.this, MSSService.class);
		getApplicationContext().bindService(intent, serviceConnection,BIND_AUTO_CREATE);
	}

	@Override
	public void onStop() {
		super.onStop();
		getApplicationContext().unbindService(serviceConnection);
	}

	
}
