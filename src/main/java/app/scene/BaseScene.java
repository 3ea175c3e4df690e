package app.scene;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.DisplayMetrics;

import java.io.File;

import app.bubble.BubbleView;
import app.snow.SnowView;
import util.Defaults;

/**
 * One wallpaper effect, updated and drawn frame by frame on a canvas (the live wallpaper's surface
 * or the preview). Its options come from the preferences file named by the slot's start value plus
 * the effect's animation name, as the settings screens write them.
 */
public abstract class BaseScene {
    public Context context;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint backgroundPaint = new Paint();
    public Bitmap background;
    /** 2 draws the custom background picture; any other mode clears to transparent. */
    public int backgroundMode = 1;
    public int width;
    public int height;
    public SharedPreferences preferences;
    /** Milliseconds between two frames. */
    public int frameDelay = 40;

    /** slot: the "date" slot (1 to 5) whose start value and background the scene uses. */
    public BaseScene(Context context, int slot) {
        this.context = context;
        // Read once here. A later rotation or resize leaves width and height as they were.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
        SharedPreferences date = context.getSharedPreferences("date", Context.MODE_PRIVATE);
        // getMode runs before the subclass constructor, so overrides must not read subclass
        // fields. A slot with no start value reads the file "error" plus the effect name.
        preferences = context.getSharedPreferences(date.getString("start" + slot, "error")
                + Defaults.getAnimationNames(context)[getMode()], Context.MODE_PRIVATE);
        File custom = new File(context.getExternalCacheDir() + "/Background/background.jpg");
        if ("Custom".equals(date.getString("background" + slot, "Default")) && custom.exists()) {
            // A file that fails to decode gives null and leaves mode 1.
            Bitmap picture = BitmapFactory.decodeFile(custom.getPath());
            if (picture != null) {
                // Stretched to the exact screen size. The aspect ratio is not kept.
                background = Bitmap.createScaledBitmap(picture, width, height, true);
                backgroundMode = 2;
            }
        }
    }

    public abstract void update();

    /** The custom background picture in mode 2, else transparent. */
    public void drawBackground(Canvas canvas) {
        // background is set only together with mode 2.
        if (backgroundMode == 2) {
            canvas.drawBitmap(background, 0f, 0f, backgroundPaint);
        } else {
            // CLEAR erases to transparent pixels, so the previous frame does not show through.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }
    }

    public abstract void draw(Canvas canvas);

    /** The effect's index in Defaults.getAnimationNames. */
    public abstract int getMode();

    public abstract int getPreviewResource();

    /** The scene of animation index: 0 bubbles, 1 lightning, 2 picture wall, 3 snow, 4 glowing lightning. */
    public static BaseScene create(Context context, int index, int slot) {
        // Any other index, negative ones included, gives bubbles.
        switch (index) {
            case 1:
                return new LightningScene(context, slot);
            case 2:
                return new PictureWallScene(context, slot);
            case 3:
                return new SnowView(context, slot);
            case 4:
                // Overriding getMode makes the options file and the preview follow index 4.
                return new LightningScene(context, slot) {
                    @Override
                    public int getMode() {
                        return 4;
                    }
                };
            default:
                return new BubbleView(context, slot);
        }
    }
}
