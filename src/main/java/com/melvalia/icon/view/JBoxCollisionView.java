package com.melvalia.icon.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import app.pool.ObjectPools;

/**
 * The physics launcher's icons: every child is a round body in a JBox2D world (pooled by
 * ObjectPools) that falls, bounces off the screen's edges and off the others. applyForce(x, y)
 * turns the phone's tilt into the world's gravity.
 */
public class JBoxCollisionView extends FrameLayout {
    /** Pixels per metre. */
    public static final float SCALE = 50f;
    /**
     * Gravity is 10 in +y, which is downward because screen y grows down.
     */
    public final World world = new World(new Vec2(0, 10), new ObjectPools(100, 10));
    public final Map<View, Body> bodies = new HashMap<>();
    public Body walls;
    public Random random = new Random();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable frame = this::step;

    public JBoxCollisionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void applyForce(float x, float y) {
        world.setGravity(new Vec2(x, y));
        // Resting bodies sleep and ignore a gravity change; waking them makes the new tilt act at
        // once.
        for (Body body : bodies.values()) body.setAwake(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only one set of walls exists; the old set is destroyed before a new one is built for the
        // new size.
        if (walls != null) world.destroyBody(walls);
        walls = world.createBody(new BodyDef());
        // Pixels to metres, e.g. 1080 px / 50 = 21.6 m.
        float width = w / SCALE, height = h / SCALE;
        // Each wall is a 1 m thick box just outside an edge, e.g. the top one centred at y = -0.5
        // has its inner face at 0.
        wall(width / 2, -0.5f, width / 2, 0.5f);
        wall(width / 2, height + 0.5f, width / 2, 0.5f);
        wall(-0.5f, height / 2, 0.5f, height / 2);
        wall(width + 0.5f, height / 2, 0.5f, height / 2);
    }

    private void wall(float x, float y, float halfWidth, float halfHeight) {
        PolygonShape shape = new PolygonShape();
        shape.setAsBox(halfWidth, halfHeight, new Vec2(x, y), 0);
        walls.createFixture(shape, 0);
    }

    /** A child laid out for the first time gets its body, somewhere in the upper half. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children that already have a body, or that are not yet measured (width 0), are
            // skipped; the latter get one on a later layout.
            if (bodies.containsKey(child) || child.getWidth() == 0) continue;
            BodyDef def = new BodyDef();
            def.type = BodyType.DYNAMIC;
            // The radius comes from the width alone, e.g. a 100 px child gives 1 m.
            float radius = child.getWidth() / 2f / SCALE;
            // x lies in [radius, width - radius] so the circle starts inside the walls, with
            // max(0, ...) for a child wider than the view; y lies in the upper half.
            def.position.set(radius + random.nextFloat() * Math.max(0, getWidth() / SCALE - 2 * radius),
                    radius + random.nextFloat() * getHeight() / SCALE / 2);
            Body body = world.createBody(def);
            CircleShape shape = new CircleShape();
            shape.m_radius = radius;
            FixtureDef fixture = new FixtureDef();
            fixture.shape = shape;
            fixture.density = 1f;
            fixture.friction = 0.3f;
            fixture.restitution = 0.5f;
            body.createFixture(fixture);
            bodies.put(child, body);
        }
        // Translations are relative to each child's left and top, so they are recomputed after
        // every layout.
        place();
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        // The body goes with its view, so removed children leave no bodies in the world.
        Body body = bodies.remove(child);
        if (body != null) world.destroyBody(body);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.post(frame);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(frame);
        super.onDetachedFromWindow();
    }

    public void step() {
        // Fixed 1/60 s step with 8 velocity and 3 position iterations, whatever time really passed
        // between frames.
        world.step(1 / 60f, 8, 3);
        place();
        handler.postDelayed(frame, 16);
    }

    /** Moves every child to its body. */
    public void place() {
        for (Map.Entry<View, Body> entry : bodies.entrySet()) {
            View view = entry.getKey();
            Vec2 position = entry.getValue().getPosition();
            // Body centre in pixels minus layout position minus half size, e.g. x 2 m, left 0,
            // width 100 gives 100 - 0 - 50 = 50.
            view.setTranslationX(position.x * SCALE - view.getLeft() - view.getWidth() / 2f);
            view.setTranslationY(position.y * SCALE - view.getTop() - view.getHeight() / 2f);
            view.setRotation((float) Math.toDegrees(entry.getValue().getAngle()));
        }
    }
}
