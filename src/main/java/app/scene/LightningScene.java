package app.scene;

import android.content.Context;
import android.graphics.Canvas;

import com.melvalia.icon.R;

import java.util.Random;

import app.util.LightningPainter;

/** Bolts of lightning that strike now and then from the top; mode 4 draws them with the inner glow. */
public class LightningScene extends BaseScene {
    public LightningPainter painter = new LightningPainter();
    public Random random = new Random();
    /** Frames the current bolt stays on screen. */
    public int flash;
    public float[] bolt = new float[4];

    public LightningScene(Context context, int slot) {
        super(context, slot);
        // 60 ms per frame, slower than the base 40 ms.
        frameDelay = 60;
    }

    @Override
    public void update() {
        if (flash > 0) {
            flash--;
        } else if (random.nextInt(12) == 0) {
            // nextInt needs a positive bound, hence at least 1.
            bolt[0] = random.nextInt(Math.max(1, width));
            bolt[1] = 0;
            bolt[2] = random.nextInt(Math.max(1, width));
            // The bolt ends between half and full screen height.
            bolt[3] = height * (0.5f + random.nextFloat() / 2);
            // Five frames of 60 ms, so each bolt shows for 0.3 s.
            flash = 5;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        drawBackground(canvas);
        if (flash > 0) {
            if (getMode() == 4) {
                painter.drawLightningGlow(bolt[0], bolt[1], bolt[2], bolt[3], height / 4, canvas);
            } else {
                painter.drawLightning(bolt[0], bolt[1], bolt[2], bolt[3], height / 4, canvas);
            }
        }
    }

    @Override
    public int getMode() {
        return 1;
    }

    @Override
    public int getPreviewResource() {
        return getMode() == 4 ? R.drawable.preview_icon4 : R.drawable.preview_icon1;
    }
}
