package com.zh.wallpaper.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;

import app.scene.BaseScene;

/** Shows animation N (extra "animation", 0 to 4) full screen, with the desktop slot's options. */
public class PreviewAnimation extends Activity {
    public SceneView sceneView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the "animation" extra, animation 0 is shown.
        sceneView = new SceneView(this, BaseScene.create(this, getIntent().getIntExtra("animation", 0), 2));
        setContentView(sceneView);
    }

    /** Runs a scene: each draw updates it once and asks for the next frame after its delay. */
    public static class SceneView extends View {
        public final BaseScene scene;

        public SceneView(Context context, BaseScene scene) {
            super(context);
            this.scene = scene;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            scene.update();
            scene.draw(canvas);
            // The next frame is asked for from inside onDraw, so the loop runs only while the view
            // keeps being drawn. The scene's frameDelay sets the pace.
            postInvalidateDelayed(scene.frameDelay);
        }
    }
}
