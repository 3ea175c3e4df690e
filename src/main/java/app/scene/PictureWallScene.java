package app.scene;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.melvalia.icon.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The pictures kept in the PictureWall cache folder: a wall of all of them that lights one after
 * another, or with the option "onlyone" one picture at a time, full screen.
 */
public class PictureWallScene extends BaseScene {
    public List<Bitmap> pictures = new ArrayList<>();
    public boolean onlyOne;
    public int current;
    public int frames;

    public PictureWallScene(Context context, int slot) {
        super(context, slot);
        // With 100 ms frames, the 30 frames counted in update make 3 s.
        frameDelay = 100;
        onlyOne = preferences.getBoolean("onlyone", false);
        File[] files = new File(context.getExternalCacheDir() + "/PictureWall/").listFiles();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoded at half width and half height, a quarter of the pixels.
        options.inSampleSize = 2;
        // listFiles gives null when the folder is missing, which leaves no pictures. Files that
        // fail to decode are left out.
        for (int i = 0; files != null && i < files.length; i++) {
            Bitmap bitmap = BitmapFactory.decodeFile(files[i].getPath(), options);
            if (bitmap != null) pictures.add(bitmap);
        }
        // The other cells draw with this alpha. The current cell gets a null paint and full
        // opacity.
        paint.setAlpha(120);
    }

    @Override
    public void update() {
        // Every 30 frames (3 s) the next picture takes its turn.
        if (++frames % 30 == 0 && !pictures.isEmpty()) {
            current = (current + 1) % pictures.size();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        drawBackground(canvas);
        // With no pictures, only the background is drawn.
        if (pictures.isEmpty()) return;
        if (onlyOne) {
            // Stretched to the screen. The aspect ratio is not kept.
            canvas.drawBitmap(pictures.get(current), null, new Rect(0, 0, width, height), null);
            return;
        }
        // A near-square grid: 5 pictures give 3 columns and 2 rows, 10 give 4 and 3.
        int columns = (int) Math.ceil(Math.sqrt(pictures.size()));
        int rows = (pictures.size() + columns - 1) / columns;
        // Integer division can leave a thin unpainted strip at the right and bottom.
        int cellWidth = width / columns;
        int cellHeight = height / rows;
        for (int i = 0; i < pictures.size(); i++) {
            Rect cell = new Rect(i % columns * cellWidth, i / columns * cellHeight,
                    (i % columns + 1) * cellWidth, (i / columns + 1) * cellHeight);
            canvas.drawBitmap(pictures.get(i), null, cell, i == current ? null : paint);
        }
    }

    @Override
    public int getMode() {
        return 2;
    }

    @Override
    public int getPreviewResource() {
        return R.drawable.preview_icon2;
    }
}
