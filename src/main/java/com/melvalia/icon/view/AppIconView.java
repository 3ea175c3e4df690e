package com.melvalia.icon.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.Random;

/**
 * An app's icon in the floating launcher: it drifts over the screen at the chosen speed (pixels a
 * frame) and bounces off the screen's edges.
 */
public class AppIconView extends View {
    public final Bitmap bitmap;
    public final int maxX;
    public final int maxY;
    public final int iconWidth;
    public final int iconHeight;
    public float x;
    public float y;
    public float dx;
    public float dy;
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable frame = this::step;

    public AppIconView(Context context, Bitmap bitmap, String packageName, int screenWidth, int screenHeight,
                       int iconWidth, int iconHeight, int speed) {
        super(context);
        this.bitmap = bitmap;
        this.iconWidth = iconWidth;
        this.iconHeight = iconHeight;
        // Clamped at 0 so an icon larger than the screen still gets a valid range, and maxX + 1
        // stays a positive bound for nextInt.
        maxX = Math.max(0, screenWidth - iconWidth);
        maxY = Math.max(0, screenHeight - iconHeight);
        setTag(packageName);
        Random random = new Random();
        // nextInt(maxX + 1) yields 0..maxX inclusive, so the icon starts fully on screen.
        x = random.nextInt(maxX + 1);
        y = random.nextInt(maxY + 1);
        // Only the direction is random; the speed is fixed, e.g. speed 4 at angle 0 gives dx 4, dy
        // 0.
        double angle = random.nextDouble() * 2 * Math.PI;
        dx = (float) (Math.cos(angle) * speed);
        dy = (float) (Math.sin(angle) * speed);
    }

    public void step() {
        x += dx;
        y += dy;
        // The check runs before clamping, so after an overshoot the icon is put back on the edge
        // and its next step heads inward.
        if (x < 0 || x > maxX) dx = -dx;
        if (y < 0 || y > maxY) dy = -dy;
        x = Math.max(0, Math.min(maxX, x));
        y = Math.max(0, Math.min(maxY, y));
        setTranslationX(x);
        setTranslationY(y);
        // About 60 frames a second; the loop keeps rescheduling itself until onDetachedFromWindow
        // removes the callback.
        handler.postDelayed(frame, 16);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        step();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(frame);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is always the icon's size, whatever the parent asks.
        setMeasuredDimension(iconWidth, iconHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, null, new Rect(0, 0, getWidth(), getHeight()), paint);
    }
}
