package com.melvalia.icon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.robolectric.RuntimeEnvironment;

import app.util.AppRepository;

/**
 * Installs launcher apps in Robolectric's package manager, waits for background work, and makes
 * a loaded interstitial fail to show.
 */
public class TestApps {

    /**
     * Names run com.example.app00, app01 and so on, with labels "App 00", "App 01"; i = 7 gives
     * com.example.app07 and "App 07". From 100 on the number has three digits.
     */
    public static void install(int count) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // The field is static and outlives a single test, so it is reset before each install.
        AppRepository.instance = null;
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Just the n apps: the app's own launcher activities (its manifest's filters) are left out.
        for (ResolveInfo own : pm.queryIntentActivities(launcher, 0)) {
            if (own.activityInfo.packageName.equals(RuntimeEnvironment.getApplication().getPackageName())) {
                // Clearing the filter removes this app's own activity from the launcher query
                // results.
                shadowOf(pm).clearIntentFilterForActivity(new ComponentName(own.activityInfo.packageName, own.activityInfo.name));
            }
        }
        for (int i = 0; i < count; i++) {
            String pkg = String.format("com.example.app%02d", i);
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            // The installed package answers package lookups. The launcher query only sees the
            // ResolveInfo added below, so both steps are needed.
            shadowOf(pm).installPackage(info);
            ResolveInfo resolve = new ResolveInfo();
            resolve.activityInfo = new ActivityInfo();
            resolve.activityInfo.name = pkg + ".Main";
            resolve.activityInfo.packageName = pkg;
            // The application info is shared with the installed package so both describe the same
            // app.
            resolve.activityInfo.applicationInfo = info.applicationInfo;
            resolve.nonLocalizedLabel = String.format("App %02d", i);
            shadowOf(pm).addResolveInfoForIntent(launcher, resolve);
        }
    }

    /** Idles the main looper until the condition holds (work started on other threads). */
    public static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each wait, so one that already holds returns without
        // idling. At most 1000 × 10 ms, about ten seconds.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One last check after the final idle, so a condition met on the last pass still succeeds.
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
    }

    /** An ad that reports to the loaded ad's callback that it failed to show. */
    public static InterstitialAd failingToShow(InterstitialAd loaded) throws ReflectiveOperationException {
        // Reads the private field "callback" by reflection. If that field is renamed, this throws
        // NoSuchFieldException.
        java.lang.reflect.Field callback = InterstitialAd.class.getDeclaredField("callback");
        callback.setAccessible(true);
        // The callback is read once, now. One set on the loaded ad later is not seen.
        FullScreenContentCallback screen = (FullScreenContentCallback) callback.get(loaded);
        return new InterstitialAd() {
            @Override
            public void show(Activity activity) {
                // show() never displays anything. It only reports the failure to the loaded ad's
                // callback.
                screen.onAdFailedToShowFullScreenContent(new AdError("not shown"));
            }
        };
    }
}
