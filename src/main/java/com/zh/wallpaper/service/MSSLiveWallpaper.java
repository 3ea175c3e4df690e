package com.zh.wallpaper.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.util.Arrays;

import app.scene.BaseScene;
import util.Defaults;

/**
 * The live wallpaper: draws the animation chosen for the desktop slot (2) while that slot is on,
 * and for a few seconds the animation of a slot whose event MSSService reports.
 */
public class MSSLiveWallpaper extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new MSSEngine();
    }

    public class MSSEngine extends Engine implements ServiceConnection {
        public final Handler handler = new Handler(Looper.getMainLooper());
        /**
         * frame drives the redraw loop; back returns to the desktop slot's animation.
         */
        public final Runnable frame = this::drawFrame;
        public final Runnable back = this::reload;
        public SurfaceHolder holder;
        public MSSService service;
        public BaseScene scene;
        public boolean visible;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            holder = surfaceHolder;
            // Until the service connects, service and scene are null and frames are drawn black.
            bindService(new Intent(MSSLiveWallpaper.this, MSSService.class), this, Context.BIND_AUTO_CREATE);
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = ((MSSService.LocalBinder) binder).getService();
            // Registered in service.engines; onDestroy removes it.
            service.engines.add(this);
            reload();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder surfaceHolder) {
            super.onSurfaceCreated(surfaceHolder);
            // Keeps the holder of the current surface for lockCanvas.
            holder = surfaceHolder;
        }

        /** Back in sight (e.g. after the settings screens), it reads the settings again. */
        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            // The pending frame is removed first so only one loop runs; while hidden, drawFrame is
            // not called and nothing is rescheduled.
            handler.removeCallbacks(frame);
            if (visible && service != null) service.refreshSettings();
            if (visible) drawFrame();
        }

        @Override
        public void onDestroy() {
            handler.removeCallbacks(frame);
            handler.removeCallbacks(back);
            if (service != null) service.engines.remove(this);
            unbindService(this);
            super.onDestroy();
        }

        /** Back to the desktop slot's animation, or to none while that slot is off. */
        public void reload() {
            handler.removeCallbacks(back);
            // Slot 2 is the desktop slot.
            scene = service != null && service.isOn(2) ? sceneOf(2) : null;
        }

        /** Shows the slot's animation for its display time (5 s unless set), then the desktop's again. */
        public void play(int slot) {
            scene = sceneOf(slot);
            // The service must be connected here. Preferences file "date", key start[slot] +
            // "time", default 5; e.g. 7 gives 7000 ms, and the long multiply cannot overflow.
            int seconds = getSharedPreferences("date", MODE_PRIVATE).getInt(service.start[slot] + "time", 5);
            // A newer play replaces the pending return, so only the latest slot's time counts.
            handler.removeCallbacks(back);
            handler.postDelayed(back, seconds * 1000L);
        }

        public BaseScene sceneOf(int slot) {
            // An unknown animation name gives index -1, which falls back to the first animation.
            int index = Arrays.asList(Defaults.getAnimationNames(MSSLiveWallpaper.this)).indexOf(service.animation[slot]);
            return BaseScene.create(MSSLiveWallpaper.this, Math.max(index, 0), slot);
        }

        public void drawFrame() {
            // Removed so that a direct call does not leave a second frame scheduled.
            handler.removeCallbacks(frame);
            Canvas canvas = holder.lockCanvas();
            // lockCanvas returns null while there is no valid surface; that frame is skipped but
            // the loop goes on.
            if (canvas != null) {
                if (scene != null) {
                    scene.update();
                    scene.draw(canvas);
                } else {
                    canvas.drawColor(Color.BLACK);
                }
                holder.unlockCanvasAndPost(canvas);
            }
            // With no scene, the black screen is redrawn once a second.
            if (visible) handler.postDelayed(frame, scene != null ? scene.frameDelay : 1000);
        }
    }
}
