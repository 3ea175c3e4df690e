package com.melvalia.icon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric (README): the manifest's launcher activity, or the activity
 * named by -Dstart=..., then writes target/screen.png and prints the screen's visible texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Without -Dstart the property is "", which selects the package's launcher activity.
        String name = System.getProperty("start", "");
        Intent intent;
        if (name.isEmpty()) {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        } else {
            intent = new Intent().setClassName(context, name);
        }
        // As the host would: the manifest's services (not wallpapers) answer bindService.
        ServiceInfo[] services = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES).services;
        // The services array is null when the manifest declares none, so the loop then runs zero
        // times.
        for (ServiceInfo info : services == null ? new ServiceInfo[0] : services) {
            Class<?> service = Class.forName(info.name);
            if (WallpaperService.class.isAssignableFrom(service)) continue;
            Intent bind = new Intent().setClassName(context, info.name);
            // Registers each service's onBind result for its own component, so a bindService with
            // that component connects to the instance created here.
            shadowOf((Application) context).setComponentNameAndServiceForBindServiceForIntent(bind,
                    bind.getComponent(), Robolectric.buildService(service.asSubclass(Service.class), bind)
                            .create().get().onBind(bind));
        }
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible, so the decor view
        // is laid out before it is measured below.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Some screens load on their own threads and post the result back: give them a second.
        for (int i = 0; i < 20; i++) {
            // The sleep is wall-clock time, so other threads can finish; idle() then runs what
            // they posted to the main looper. 20 × 50 ms is about one second.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        View root = activity.getWindow().getDecorView();
        // A zero width or height would make createBitmap throw, so the decor view must already
        // have a size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and target/ must exist or
        // FileOutputStream throws.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + type.getName() + ", screen in " + png.getAbsolutePath());
        printTexts(root);
    }

    private static void printTexts(View view) {
        // A hidden or gone view skips its whole subtree, children included.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are skipped so only visible words print.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
