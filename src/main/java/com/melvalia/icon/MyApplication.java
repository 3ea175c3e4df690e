/*
 * Sets up process-wide services once when the app process starts: crash reporting, the mobile ads
 * SDK, and an AppOpenManager shared through a static field. The app list is then loaded on a new
 * background thread, so onCreate returns without waiting for it.
 */
package com.melvalia.icon;

import com.melvalia.icon.widget.AppOpenManager;
import com.google.android.gms.ads.MobileAds;
import com.tencent.bugly.crashreport.CrashReport;

import app.util.AppRepository;

import org.litepal.LitePalApplication;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MyApplication extends LitePalApplication {

    /**
     * Assigned once in onCreate, before any activity starts, and reachable from anywhere through
     * the class.
     */
    public static AppOpenManager appOpenManager;

    @Override
    public void onCreate(){
        super.onCreate();
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        appOpenManager = new AppOpenManager(this);

        //初始化数据
        new Thread(new Runnable() {
            @Override
            public void run() {
                AppRepository.getInstance(MyApplication.this).loadAppsIfGranted();
            }
        }).start();
    }
}
