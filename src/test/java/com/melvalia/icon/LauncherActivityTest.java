package com.melvalia.icon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.melvalia.icon.view.JBoxCollisionView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.util.SharedPrefs;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    private static void frames(int count) {
        // One frame is 16 ms here: frames(20) idles 320 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16L * count));
    }

    /**
     * Home means this screen is finishing and MainActivity was the next screen started.
     */
    private static boolean wentHome(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return activity.isFinishing() && next != null && next.getComponent().getClassName().equals(MainActivity.class.getName());
    }

    @Test
    public void iconsFollowTheChosenAppsAndPackageChanges() throws Exception {
        // The launcher needs these four grants; without them it returns home at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.SET_WALLPAPER",
                "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_AUDIO");
        TestApps.install(3);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // One icon view per chosen app: three installed apps give three children.
        TestApps.await(() -> launcher.collisionView.getChildCount() == 3);

        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.added";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        // The package is registered in the package manager before its broadcast is sent.
        shadowOf(launcher.getPackageManager()).installPackage(info);
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.added")));
        // The added app gets an icon and joins the saved list.
        TestApps.await(() -> launcher.collisionView.getChildCount() == 4);
        assertTrue(SharedPrefs.getString(launcher, "funny_icon", "icon_list", "").contains("com.example.added"));

        // Removal leaves the package manager as is; the broadcast alone drops the icon.
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.app01")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, launcher.collisionView.getChildCount());
        // Icon views are tagged with their package name.
        assertTrue(launcher.collisionView.findViewWithTag("com.example.app01") == null);
        assertFalse(SharedPrefs.getString(launcher, "funny_icon", "icon_list", "").contains("com.example.app01"));

        // Back stays while this app is the default launcher, else it returns home.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        launcher.onKeyUp(KeyEvent.KEYCODE_BACK, back);
        assertFalse(launcher.isFinishing());
        // Any other package as default launcher makes Back go home.
        launcher.defaultLauncher = "com.example.home";
        launcher.onKeyUp(KeyEvent.KEYCODE_BACK, back);
        assertTrue(wentHome(launcher));
    }

    @Test
    public void floatingIconsKeepTheFluidPageUnderThemAfterTheAppList() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.SET_WALLPAPER",
                "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_AUDIO");
        TestApps.install(3);
        // Movement model 2 puts the fluid page under the icons.
        SharedPrefs.putInt(RuntimeEnvironment.getApplication(), "funny_icon", "movement_model", 2);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Opening and dismissing the app list must not reorder the root: the fluid page stays
        // first, the list button last.
        launcher.listButton.performClick();
        launcher.appPopup.dismiss();
        assertEquals(0, launcher.rootLayout.indexOfChild(launcher.findViewById(R.id.webFluid)));
        assertEquals(launcher.rootLayout.getChildCount() - 1, launcher.rootLayout.indexOfChild(launcher.listButton));
    }

    @Test
    public void withoutPermissionsTheLauncherReturnsHome() {
        // Finishing in onCreate, the activity is not resumed.
        assertTrue(wentHome(Robolectric.buildActivity(LauncherActivity.class).create().get()));
    }

    @Test
    public void physicsMovesTheIconsAndTheForceTurnsThem() {
        // A bare Activity hosts the physics view alone, with no launcher code.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JBoxCollisionView world = new JBoxCollisionView(activity, null);
        activity.setContentView(world);
        View icon = new View(activity);
        world.addView(icon, new FrameLayout.LayoutParams(40, 40));
        // Two frames let layout and the first step run before the reference Y is read.
        frames(2);
        float y = icon.getTranslationY();
        frames(20);
        // With no force applied the icon still moves down.
        assertTrue(icon.getTranslationY() > y);

        // A negative x force pushes the icons left.
        world.applyForce(-30, 0);
        float x = icon.getTranslationX();
        frames(20);
        assertTrue(icon.getTranslationX() < x);
    }
}
