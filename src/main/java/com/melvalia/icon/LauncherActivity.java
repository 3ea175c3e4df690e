/*
 * Shows the installed apps as moving icons over the wallpaper, in one of two modes chosen by a
 * saved setting. Mode 2 adds self-moving AppIconView children to the root layout; any other mode
 * adds icon views to a collision view that the accelerometer pushes around. onCreate reads the
 * settings before setContentView, and setContentView triggers onContentChanged, which checks
 * permissions, binds the views, sizes the icons, loads the app list and adds the icons.
 * PackageChangeEvent objects arrive on the main thread through EventBus and keep the shown list,
 * the popup and the saved JSON list in step. An optional asset web page is shown behind the icons
 * and reloaded or resumed in onResume.
 */
package com.melvalia.icon;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvalia.icon.entity.AppInfo;
import com.melvalia.icon.view.JBoxCollisionView;

import receiver.PackageChangeEvent;
import receiver.PackageReceiver;

import app.util.AppRepository;
import app.util.CalendarUtils;
import app.util.IconUtils;
import app.util.LauncherHelper;
import app.util.PermissionUtils;
import app.util.AppUtils;
import app.util.SharedPrefs;

import com.melvalia.icon.view.AppIconView;
import com.melvalia.icon.view.AppListPopup;
import com.melvalia.icon.view.IconImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import androidx.core.content.ContextCompat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import json.JsonUtils;

import base.BaseActivity;

public class LauncherActivity extends BaseActivity implements SensorEventListener {

    /**
     * Holds one IconImageView per shown app when movementModel is not 2, and receives the
     * accelerometer forces in onSensorChanged.
     */
    public JBoxCollisionView collisionView;
    /**
     * Stays null until the list button is first tapped; each tap replaces it with a new popup.
     */
    public AppListPopup appPopup = null;
    public RelativeLayout rootLayout;
    public SensorManager sensorManager;
    public Sensor accelerometer;
    public TextView monthText, weekText;
    public ImageView listButton;
    /**
     * Read from preferences with a default of 1. The value 2 selects the AppIconView path; every
     * other value selects the collision-view path.
     */
    public int movementModel;
    /**
     * The value 1 scales icons to 0.8, 3 scales them to 1.2, and any other value (default 2)
     * leaves the base size.
     */
    public int iconSize;
    public int iconSpeed;
    /**
     * The value 1 keeps each app's own icon; any other value draws it through
     * IconUtils.recolorBitmap.
     */
    public int iconColor;

    public int statusBarHeight = 0;
    public int navigationBarHeight = 0;
    /**
     * Zero until onContentChanged derives it from IconUtils.getIconSize and iconSize.
     */
    public int iconWidth = 0;
    public int iconHeight = 0;
    public LauncherHelper launcherHelper;
    /**
     * Compared in onKeyUp to decide whether Back is swallowed.
     */
    public String defaultLauncher = "";
    public List<AppInfo> allApps = new ArrayList<>();
    /**
     * The apps actually displayed, in display order; it is saved as JSON under "icon_list" and
     * read back by loadAppList.
     */
    public List<AppInfo> shownApps = new ArrayList<>();
    public boolean writeStorageGranted = false;
    public boolean hasReadStorage = false;
    public boolean hasWallpaper = false;
    public PackageReceiver packageReceiver = null;

    public WebView fluidView;
    /**
     * Null or empty means the web page is hidden.
     */
    public String fluidName = null;

    /**
     * Can run on a worker thread (from addIconsInBackground) or on the main thread (from onEvent).
     * The icon conversion runs on the calling thread, and only the addView step is posted to the
     * UI thread. The tag set here is the package name, and onEvent later finds or removes the view
     * by that tag.
     */
    public final void addIconView(AppInfo appInfo, FrameLayout.LayoutParams params) {
        final IconImageView iconView = new IconImageView(this, appInfo.getPackageName(), collisionView);
        try {
            // 顏色設定為 1 時使用原始圖標
            if (iconColor == 1) {
                iconView.setImageDrawable(appInfo.getAppIcon());
            } else {
                iconView.setImageBitmap(IconUtils.recolorBitmap(IconUtils.drawableToBitmap(appInfo.getAppIcon())));
            }
            iconView.setTag(appInfo.getPackageName());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    collisionView.addView(iconView, params);
                }
            });
        } catch (Exception e) {
            // A failing icon conversion is logged and that app gets no icon; the other apps are
            // not affected.
            e.printStackTrace();
        }
    }

    /**
     * The asset "ten.jpg" gets its own page. Any other name is passed as a query value; for
     * example, "a.jpg" becomes ".../fluid/index.html?index=a.jpg".
     */
    public final String buildFluidUrl(String index) {
        if (index.equals("ten.jpg")) {
            return "file:///android_asset/fluid_two/index.html";
        }
        return "file:///android_asset/fluid/index.html?index=" + index;
    }

    /**
     * Builds "month day" into one text and "weekday year" into the other. A month outside 1 to 12,
     * or a weekday that is not a Calendar constant, leaves the old text in place. Nothing is set
     * unless both views are already bound.
     */
    public final void updateDateText() {
        if (monthText != null && weekText != null) {
            switch (CalendarUtils.getMonth()) {
                case 1:
                    monthText.setText(getString(R.string.january) + " " + CalendarUtils.getDay());
                    break;
                case 2:
                    monthText.setText(getString(R.string.february) + " " + CalendarUtils.getDay());
                    break;
                case 3:
                    monthText.setText(getString(R.string.march) + " " + CalendarUtils.getDay());
                    break;
                case 4:
                    monthText.setText(getString(R.string.april) + " " + CalendarUtils.getDay());
                    break;
                case 5:
                    monthText.setText(getString(R.string.may) + " " + CalendarUtils.getDay());
                    break;
                case 6:
                    monthText.setText(getString(R.string.june) + " " + CalendarUtils.getDay());
                    break;
                case 7:
                    monthText.setText(getString(R.string.july) + " " + CalendarUtils.getDay());
                    break;
                case 8:
                    monthText.setText(getString(R.string.august) + " " + CalendarUtils.getDay());
                    break;
                case 9:
                    monthText.setText(getString(R.string.september) + " " + CalendarUtils.getDay());
                    break;
                case 10:
                    monthText.setText(getString(R.string.october) + " " + CalendarUtils.getDay());
                    break;
                case 11:
                    monthText.setText(getString(R.string.november) + " " + CalendarUtils.getDay());
                    break;
                case 12:
                    monthText.setText(getString(R.string.december) + " " + CalendarUtils.getDay());
                    break;
                default:
                    break;
            }
            switch (CalendarUtils.getWeekday()) {
                case Calendar.SUNDAY:
                    weekText.setText(getString(R.string.sunday) + " " + CalendarUtils.getYear());
                    break;
                case Calendar.MONDAY:
                    weekText.setText(getString(R.string.monday) + " " + CalendarUtils.getYear());
                    break;
                case Calendar.TUESDAY:
                    weekText.setText(getString(R.string.tuesday) + " " + CalendarUtils.getYear());
                    break;
                case Calendar.WEDNESDAY:
                    weekText.setText(getString(R.string.wednesday) + " " + CalendarUtils.getYear());
                    break;
                case Calendar.THURSDAY:
                    weekText.setText(getString(R.string.thursday) + " " + CalendarUtils.getYear());
                    break;
                case Calendar.FRIDAY:
                    weekText.setText(getString(R.string.firday) + " " + CalendarUtils.getYear());
                    break;
                case Calendar.SATURDAY:
                    weekText.setText(getString(R.string.saturday) + " " + CalendarUtils.getYear());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Needs the layout to be set, because it looks up R.id.webFluid on every call. Each call
     * reloads the page from fluidName, so onResume can use it to switch pages.
     */
    public final void loadFluidView() {
        fluidView = findViewById(R.id.webFluid);
        if (fluidName == null || fluidName.isEmpty()) {
            fluidView.setVisibility(View.GONE);
        } else {
            fluidView.setVisibility(View.VISIBLE);
            fluidView.getSettings().setJavaScriptEnabled(true);
            // A plain WebViewClient keeps any page navigation inside this WebView.
            fluidView.setWebViewClient(new WebViewClient());
            fluidView.loadUrl(buildFluidUrl(fluidName));
        }
    }

    /**
     * Appends to shownApps and never clears it, so it must only run while that list is empty. On
     * the first run, with no saved list, it takes at most the first 40 repository apps (for
     * example, 55 installed apps gives 40 shown) and saves them. Later runs keep the saved order
     * and take only saved package names that are still in the repository list. The saved JSON is
     * not rewritten then, so removed apps stay in it.
     */
    public final void loadAppList() {
        allApps = AppRepository.getInstance(this).getAppList();
        String json = SharedPrefs.getString(this, "funny_icon", "icon_list", "");
        if (json.isEmpty()) {
            if (allApps.size() > 40) {
                for (int i = 0; i < 40; i++) {
                    shownApps.add(allApps.get(i));
                }
            } else {
                shownApps.addAll(allApps);
            }
            SharedPrefs.putString(this, "funny_icon", "icon_list", JsonUtils.toJson(shownApps));
        } else {
            List<AppInfo> appInfos = JsonUtils.parseList(json, AppInfo.class);
            // The inner loop breaks at the first match. A package name saved twice would still be
            // added twice.
            for (int i = 0; i < appInfos.size(); i++) {
                for (int j = 0; j < allApps.size(); j++) {
                    try {
                        if (appInfos.get(i).getPackageName() != null && allApps.get(j).getPackageName() != null) {
                            if (appInfos.get(i).getPackageName().equals(allApps.get(j).getPackageName())) {
                                shownApps.add(allApps.get(j));
                                break;
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Used in mode 2. Each AppIconView gets the screen size, the icon size and iconSpeed, so it
     * must run after onContentChanged has set iconWidth and iconHeight. An app whose view fails to
     * build is skipped silently.
     */
    public final void addAppViews() {
        for (final AppInfo appInfo : shownApps) {
            try {
                View appView;
                if (iconColor == 1) {
                    appView = new AppIconView(this, IconUtils.drawableToBitmap(appInfo.getAppIcon()), appInfo.getPackageName(), IconUtils.getScreenWidth(this), IconUtils.getScreenHeight(this), iconWidth, iconHeight, iconSpeed);
                } else {
                    appView = new AppIconView(this, IconUtils.recolorBitmap(IconUtils.drawableToBitmap(appInfo.getAppIcon())), appInfo.getPackageName(), IconUtils.getScreenWidth(this), IconUtils.getScreenHeight(this), iconWidth, iconHeight, iconSpeed);
                }
                appView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on this launcher's own entry finishes the launcher and opens
                        // MainActivity. Any other app is launched only while it is still
                        // installed.
                        if (appInfo.getPackageName().contains("com.melvalia.icon")) {
                            Intent intent = new Intent(LauncherActivity.this, MainActivity.class);
                            LauncherActivity.this.finish();
                            LauncherActivity.this.startActivity(intent);
                        } else {
                            if (AppUtils.isAppInstalled(appInfo.getPackageName(), LauncherActivity.this)) {
                                Intent intent = getPackageManager().getLaunchIntentForPackage(appInfo.getPackageName());
                                startActivity(intent);
                            }
                        }
                    }
                });
                rootLayout.addView(appView);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Used outside mode 2. It starts one thread per app so that the bitmap conversion stays off
     * the UI thread. The threads run at the same time, so the icons can reach the collision view
     * in any order. All of them share a single centered params object.
     */
    public final void addIconsInBackground() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(iconWidth, iconHeight);
        params.gravity = Gravity.CENTER;
        for (int i = 0; i < shownApps.size(); i++) {
            final AppInfo appInfo = shownApps.get(i);
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    addIconView(appInfo, params);
                }
            });
            thread.start();
        }
    }

    /**
     * Called when setContentView in onCreate installs the layout, so the views can be found here
     * and the preference fields are already set. If the permission check fails, it returns before
     * any view, the sensor manager or the icons are set up.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onContentChanged() {
        super.onContentChanged();

        // On API 33 and later, all four permissions must be held to set the three flags together.
        // Below that, each flag follows its own permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (PermissionUtils.hasPermission(this, "android.permission.READ_MEDIA_IMAGES")
                    && PermissionUtils.hasPermission(this, "android.permission.SET_WALLPAPER")
                    && PermissionUtils.hasPermission(this, "android.permission.READ_MEDIA_AUDIO")
                    && PermissionUtils.hasPermission(this, "android.permission.READ_MEDIA_VIDEO")) {
                writeStorageGranted = true;
                hasReadStorage = true;
                hasWallpaper = true;
            }
        } else {
            writeStorageGranted = PermissionUtils.hasPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
            hasReadStorage = PermissionUtils.hasPermission(this, "android.permission.READ_EXTERNAL_STORAGE");
            hasWallpaper = PermissionUtils.hasPermission(this, "android.permission.SET_WALLPAPER");
        }

        if (!hasReadStorage || !writeStorageGranted || !hasWallpaper) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }

        // If getDrawable throws, the built-in wallpaper is used. If the result is null, the
        // bundled local_bg image is used.
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
        Drawable wallpaper;
        try {
            wallpaper = wallpaperManager.getDrawable();
        } catch (Exception e) {
            wallpaper = wallpaperManager.getBuiltInDrawable();
        }
        monthText = findViewById(R.id.mm_dd);
        weekText = findViewById(R.id.xq_yy);
        listButton = findViewById(R.id.list_btn);
        rootLayout = findViewById(R.id.rl_layout);
        if (wallpaper == null) {
            rootLayout.setBackground(ContextCompat.getDrawable(this, R.mipmap.local_bg));
        } else {
            rootLayout.setBackground(wallpaper);
        }
        iconHeight = IconUtils.getIconSize(this);
        iconWidth = IconUtils.getIconSize(this);
        // For example, a base size of 100 px gives 80 px for size 1 and 120 px for size 3. The
        // (int) cast truncates, so 0.8 times 99 gives 79.
        if (iconSize == 1) {
            iconHeight = (int) (iconHeight * 0.8);
            iconWidth = (int) (iconWidth * 0.8);
        } else if (iconSize == 3) {
            iconHeight = (int) (iconHeight * 1.2);
            iconWidth = (int) (iconWidth * 1.2);
        }
        collisionView = findViewById(R.id.mobike_jbox_view);
        listButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap builds a new popup from the repository's full app list, not from
                // shownApps.
                appPopup = new AppListPopup(LauncherActivity.this, AppRepository.getInstance(LauncherActivity.this).getAppList(), iconWidth, iconHeight);
                appPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        monthText.setVisibility(View.VISIBLE);
                        weekText.setVisibility(View.VISIBLE);
                        listButton.setVisibility(View.VISIBLE);
                        if (movementModel == 2) {
                            rootLayout.addView(fluidView);
                            rootLayout.addView(collisionView);
                            addAppViews();
                            rootLayout.addView(monthText);
                            rootLayout.addView(weekText);
                            rootLayout.addView(listButton);
                        } else {
                            collisionView.setVisibility(View.VISIBLE);
                        }
                    }
                });
                // In model 2 every child, including the fluid page, the date texts and list
                // button, is removed while the popup is shown; the dismiss listener adds the fluid
                // page, the app views and these three views back in that order so the fluid stays
                // under the icons and the button above them.
                if (movementModel == 2) {
                    rootLayout.removeAllViews();
                } else {
                    // Outside mode 2, only the collision view is hidden; its icons and their state
                    // stay in place for onDismiss to show again.
                    collisionView.setVisibility(View.GONE);
                }
                monthText.setVisibility(View.GONE);
                weekText.setVisibility(View.GONE);
                listButton.setVisibility(View.GONE);
                appPopup.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
            }
        });
        listButton.bringToFront();
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        updateDateText();
        // The empty check keeps a second pass through onContentChanged from adding the apps and
        // icons twice.
        if (shownApps == null || shownApps.size() == 0) {
            loadAppList();
            if (movementModel == 2) {
                addAppViews();
            } else {
                addIconsInBackground();
            }
        }

        loadFluidView();
    }

    /**
     * The order matters here: settings are read before setContentView because onContentChanged
     * uses movementModel, iconSize, iconSpeed and iconColor. setContentView comes last so that the
     * EventBus and the package receiver are already registered by then.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 注冊事件轉發
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // 讀取配置
        fluidName = SharedPrefs.getString(this, "funny_icon", "fluid_name", "");
        movementModel = SharedPrefs.getInt(this, "funny_icon", "movement_model", 1);
        iconSize = SharedPrefs.getInt(this, "funny_icon", "icon_size", 2);
        iconSpeed = SharedPrefs.getInt(this, "funny_icon", "icon_speed", 5);
        iconColor = SharedPrefs.getInt(this, "funny_icon", "icon_color", 1);

        // 狀態欄高度
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        // 導航欄高度
        resourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        navigationBarHeight = getResources().getDimensionPixelSize(resourceId);

        // 初始化預設桌面信息
        launcherHelper = new LauncherHelper();
        defaultLauncher = launcherHelper.getDefaultLauncher(this);

        View decorView = getWindow().getDecorView();
        // Lets the content draw under the status bar, which is made transparent next. The later
        // call ORs the hide-navigation layout flag into the flags already set, so the earlier
        // flags are kept.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.translate));

        // 註冊應用安裝卸載廣播
        packageReceiver = new PackageReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package added and removed broadcasts carry a package: data URI, so the filter has to
        // name that scheme to match them.
        intentFilter.addDataScheme("package");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and later, a receiver registered at runtime must declare whether it is
            // exported; this one is not.
            registerReceiver(packageReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(packageReceiver, intentFilter);
        }

        setContentView(R.layout.activity_launcher);
    }

    /**
     * Dismisses a popup that is still showing so that its window does not outlive the activity,
     * then undoes both registrations made in onCreate.
     */
    @Override
    public void onDestroy() {
        if (appPopup != null && appPopup.isShowing()) {
            appPopup.dismiss();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (packageReceiver != null) {
            unregisterReceiver(packageReceiver);
        }
        super.onDestroy();
    }

    /**
     * Type 1 means an app was added; any other type is treated as a removal. Outside model 1, only
     * the repository and the popup are updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PackageChangeEvent event) {
        boolean exists = false;
        if (event.getType() == 1) {
            // 新增應用
            if (appPopup != null && appPopup.isShowing()) {
                appPopup.refreshAppList();
            }
            if (event.getAppInfo() != null) {
                if (movementModel == 1) {
                    // 判斷 collisionView 里是否有 view
                    View view = collisionView.findViewWithTag(event.getAppInfo().getPackageName());
                    // 判斷 shownApps 里是否有該對象
                    for (AppInfo appInfo: shownApps) {
                        if (appInfo.getPackageName() != null && event.getAppInfo().getPackageName() != null) {
                            if (appInfo.getPackageName().equals(event.getAppInfo().getPackageName())) {
                                exists = true;
                                break;
                            }
                        }
                    }

                    // The view check and the list check are separate, so a missing icon and a
                    // missing list entry are each restored on their own without making duplicates.
                    if (view == null) {
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(iconWidth, iconHeight);
                        params.gravity = Gravity.CENTER;
                        addIconView(event.getAppInfo(), params);
                    }

                    if (!exists) {
                        shownApps.add(event.getAppInfo());
                    }
                    // 保存結果
                    SharedPrefs.putString(this, "funny_icon", "icon_list", JsonUtils.toJson(shownApps));
                }
            }
        } else {
            // 移除應用
            if (allApps != null) {
                // The app is removed from the repository before the popup refreshes, so the
                // refreshed list no longer shows it.
                AppRepository.getInstance(this).removeApp(event.getAppInfo().getPackageName());
            }
            if (appPopup != null && appPopup.isShowing()) {
                appPopup.refreshAppList();
            }
            if (movementModel == 1) {
                // 判斷 collisionView 里是否有 view
                View view = collisionView.findViewWithTag(event.getAppInfo().getPackageName());
                // shownApps and the saved list are updated only when a tagged icon was found, so
                // an app with no icon stays in the saved list.
                if (view != null) {
                    collisionView.removeView(view);
                    // 判斷 shownApps 里是否有該對象
                    AppInfo target = null;
                    for (AppInfo appInfo: shownApps) {
                        if (appInfo.getPackageName() != null && event.getAppInfo().getPackageName() != null) {
                            if (appInfo.getPackageName().equals(event.getAppInfo().getPackageName())) {
                                exists = true;
                                target = appInfo;
                                break;
                            }
                        }
                    }
                    if (exists) {
                        shownApps.remove(target);
                        // 保存結果
                        SharedPrefs.putString(this, "funny_icon", "icon_list", JsonUtils.toJson(shownApps));
                    }
                }
            }
        }
    }

    /**
     * When this app is the default launcher, Back is consumed and does nothing. Otherwise it goes
     * to MainActivity and closes the launcher.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (defaultLauncher.contains("com.melvalia.icon")) {
                return true;
            }
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The listener is registered in onResume and removed here, so no readings arrive while the
        // activity is in the background.
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        // A new, non-empty page name reloads the page. The same name calls the page's resume()
        // function, and the result is ignored. An empty name hides the view.
        String fluidNameTmp = SharedPrefs.getString(this, "funny_icon", "fluid_name", "");
        if (fluidNameTmp != null && !fluidNameTmp.isEmpty() && !fluidNameTmp.equals(fluidName)) {
            if (fluidView == null) {
                fluidName = fluidNameTmp;
                loadFluidView();
            } else {
                fluidName = fluidNameTmp;
                loadFluidView();
            }
        } else {
            if (fluidView != null) {
                if (fluidNameTmp != null && !fluidNameTmp.isEmpty()) {
                    fluidView.evaluateJavascript("resume()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {}
                    });
                } else {
                    fluidView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // 依重力方向推動圖標
            float x = event.values[0] * 4;
            float y = event.values[1] * 4;
            collisionView.applyForce(-x, y);
        }
    }

    /**
     * Required by SensorEventListener; changes in accuracy are ignored.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
