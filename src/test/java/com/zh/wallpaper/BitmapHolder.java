package com.zh.wallpaper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

/** A wallpaper surface that draws into a test's bitmap. */
class BitmapHolder implements SurfaceHolder {
    /**
     * Every canvas handed out draws into this one bitmap, which the test reads afterwards.
     */
    private final Bitmap screen;

    BitmapHolder(Bitmap screen) {
        this.screen = screen;
    }

    /**
     * Callbacks are never kept, so no surface created or changed events reach the engine.
     */
    public void addCallback(Callback callback) { }
    public void removeCallback(Callback callback) { }
    public boolean isCreating() { return false; }
    public void setType(int type) { }
    public void setFixedSize(int width, int height) { }
    public void setSizeFromLayout() { }
    public void setFormat(int format) { }
    public void setKeepScreenOn(boolean screenOn) { }
    /**
     * Each lock makes a new canvas over the whole bitmap. A dirty rect is ignored.
     */
    public Canvas lockCanvas() { return new Canvas(screen); }
    public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
    /**
     * Nothing to post: the drawing is already in the bitmap.
     */
    public void unlockCanvasAndPost(Canvas canvas) { }
    public Rect getSurfaceFrame() { return new Rect(0, 0, screen.getWidth(), screen.getHeight()); }
    /**
     * No Surface exists here; only drawing through the canvas works.
     */
    public Surface getSurface() { return null; }
}
