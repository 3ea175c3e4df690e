package com.zh.wallpaper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import com.melvalia.icon.R;
import com.zh.wallpaper.service.MSSLiveWallpaper;
import com.zh.wallpaper.service.MSSService;
import com.zh.wallpaper.ui.PreviewAnimation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.bubble.BubbleView;
import app.scene.BaseScene;
import app.snow.SnowView;
import util.Defaults;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveWallpaperTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Must match the blank bitmap in drawsSomething, since sameAs is false for bitmaps of
     * different sizes.
     */
    private final Bitmap screen = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
    private String[] names;
    private SharedPreferences date;

    @Before
    public void setUp() {
        names = Defaults.getAnimationNames(app);
        date = app.getSharedPreferences("date", 0);
        // All five slots get slot 2's default period.
        String[] period = Defaults.getDefaultDates(2, app);
        // Every test starts with slots 1 to 5 off and set to the first animation.
        for (int slot = 1; slot <= 5; slot++) {
            date.edit().putString("start" + slot, period[0]).putString("end" + slot, period[1])
                    .putString("state" + slot, app.getString(R.string.state_off))
                    .putString("animation" + slot, names[0]).commit();
        }
    }

    /**
     * Tries up to 300 frames and returns at the first one that differs from blank. Returns false
     * if all of them are blank.
     */
    private boolean drawsSomething(Runnable frame) {
        Bitmap blank = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 300; i++) {
            // Color 0 is fully transparent, the same as the freshly created blank bitmap.
            screen.eraseColor(0);
            frame.run();
            if (!screen.sameAs(blank)) return true;
        }
        return false;
    }

    @Test
    public void everyAnimationDrawsThroughThePreview() throws Exception {
        File wall = new File(app.getExternalCacheDir() + "/PictureWall/");
        wall.mkdirs();
        // Writes a 40×40 opaque green picture into the PictureWall folder, so an animation that
        // shows pictures has one to draw.
        try (FileOutputStream out = new FileOutputStream(new File(wall, "picturewall_0.png"))) {
            Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
            picture.eraseColor(0xFF00FF00);
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        for (int i = 0; i < 5; i++) {
            PreviewAnimation preview = Robolectric.buildActivity(PreviewAnimation.class,
                    new Intent().putExtra("animation", i)).setup().get();
            BaseScene scene = preview.sceneView.scene;
            // The "animation" extra selects the scene's mode.
            assertTrue(scene.getMode() == i);
            assertTrue("animation " + i, drawsSomething(() -> preview.sceneView.draw(new Canvas(screen))));
        }
    }

    @Test
    public void wallpaperDrawsTheDesktopSlotAndPlaysEvents() {
        MSSService service = Robolectric.buildService(MSSService.class).create().get();
        // Lets the engine's bindService reach this service instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MSSService.class), service.onBind(null));
        MSSLiveWallpaper wallpaper = Robolectric.buildService(MSSLiveWallpaper.class).create().get();
        MSSLiveWallpaper.MSSEngine engine = (MSSLiveWallpaper.MSSEngine) wallpaper.onCreateEngine();
        engine.onCreate(new BitmapHolder(screen));
        shadowOf(Looper.getMainLooper()).idle();
        // All slots are off, so there is no scene.
        assertNull(engine.scene);

        date.edit().putString("state2", app.getString(R.string.state_on)).commit();
        // Each settings change is followed by refreshSettings before the engine is checked.
        service.refreshSettings();
        assertTrue(engine.scene instanceof BubbleView);
        engine.onVisibilityChanged(true);
        // Each try advances the clock by 50 ms, so up to 15 s in total.
        assertTrue(drawsSomething(() -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))));

        date.edit().putString("animation2", names[3]).commit();
        service.refreshSettings();
        assertTrue(engine.scene instanceof SnowView);

        // Charging (slot 5) plays only while its slot is on.
        date.edit().putString("animation5", names[0]).commit();
        service.refreshSettings();
        // Slot 5 is still off here, so the broadcast leaves the desktop scene in place.
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(engine.scene instanceof SnowView);
        date.edit().putString("state5", app.getString(R.string.state_on)).commit();
        service.refreshSettings();
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        // Slot 5 now plays bubbles. After 5 s the desktop's snow returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(engine.scene instanceof BubbleView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(engine.scene instanceof SnowView);
        assertFalse(service.engines.isEmpty());
    }
}
