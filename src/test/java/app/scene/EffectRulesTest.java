package app.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.bubble.Bubble;
import app.bubble.BubblePhysics;
import app.bubble.BubbleSettings;
import app.bubble.Velocity;
import app.snow.SnowConfig;
import app.snow.Snowflake;

@RunWith(RobolectricTestRunner.class)
public class EffectRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void bubbleEntersSettlesAndBouncesOffAWall() {
        // Going by the checks below, the arena is 600 wide with its bottom edge at 800.
        BubblePhysics physics = new BubblePhysics(800, 600, context, new BubbleSettings(), 60);
        Bubble bubble = new Bubble();
        bubble.setRadius(30);
        bubble.setX(270);
        bubble.setY(800);
        bubble.setDelay(411);
        bubble.setVelocity(new Velocity());
        bubble.getVelocity().setY(-10);
        Bubble[] bubbles = {bubble};

        // One frame is enough to settle a lone bubble, but not to bring it inside.
        physics.update(bubbles);
        // Alone, the bubble overlaps nothing: it settles at once, but is still below the arena.
        assertTrue(bubble.isSettled());
        assertFalse(bubble.isEntered());
        // Ten more frames rising at speed 10 bring it inside.
        for (int i = 0; i < 10; i++) physics.update(bubbles);
        assertTrue(bubble.isEntered());

        bubble.getVelocity().setX(8);
        // The right edge is at 566 + 30 = 596, so one step of +8 passes the wall at 600. The
        // bubble must turn back and end at or left of 570.
        bubble.setX(566);
        physics.update(bubbles);
        assertTrue(bubble.getVelocity().getX() < 0);
        assertTrue(bubble.getX() <= 600 - 30);
    }

    private static Bubble bubble(float x, float y, float vx, float vy) {
        Bubble bubble = new Bubble();
        bubble.setRadius(30);
        bubble.setX(x);
        bubble.setY(y);
        bubble.setDelay(411);
        bubble.setEntered(true);
        bubble.setSettled(true);
        bubble.setVelocity(new Velocity());
        bubble.getVelocity().setX(vx);
        bubble.getVelocity().setY(vy);
        return bubble;
    }

    /** Runs one frame on its own thread, so a frame that never ends fails instead of hanging. */
    private static void frame(BubblePhysics physics, Bubble... bubbles) throws InterruptedException {
        // A daemon thread, so a frame that never ends does not keep the JVM alive after the test
        // fails.
        Thread thread = new Thread(() -> physics.update(bubbles));
        thread.setDaemon(true);
        thread.start();
        // The frame gets at most five seconds.
        thread.join(5000);
        assertFalse("the frame never ended", thread.isAlive());
    }

    @Test
    public void bubblesOutsideAWallComeBackAndLevelCollisionsStayFinite() throws Exception {
        BubblePhysics physics = new BubblePhysics(800, 600, context, new BubbleSettings(), 60);
        // Left of the wall but already moving in, and still with no vertical speed.
        Bubble outside = bubble(-40, 400, 2, 0);
        frame(physics, outside);
        // A center at -30 or more means the bubble is no further out than touching the wall.
        assertTrue(outside.getX() >= -30);
        assertTrue(outside.getVelocity().getX() > 0);

        // Two bubbles meeting at the same height bounce apart along the line between them.
        Bubble left = bubble(100, 400, 5, 1), right = bubble(140, 400, -5, 1);
        frame(physics, left, right);
        assertTrue(left.getVelocity().getX() < 0 && right.getVelocity().getX() > 0);
        // Equal heights give a zero vertical offset, and the positions must still be numbers.
        assertFalse(Float.isNaN(left.getY()) || Float.isNaN(right.getY()));
        assertTrue(right.getX() - left.getX() >= 60);

        // A bubble still waiting below the bottom edge is not knocked away by one inside.
        Bubble inside = bubble(270, 760, 0, 5), waiting = bubble(270, 800, 0, -10);
        waiting.setEntered(false);
        waiting.setDelay(400);
        // Sixty frames with the two close together, and the waiting bubble must still enter.
        for (int i = 0; i < 60; i++) frame(physics, inside, waiting);
        assertTrue(waiting.isEntered());
    }

    @Test
    public void flakePastTheBottomRespawnsAboveTheTop() {
        // These fields are static: they must be set before the flake is made, and they stay set
        // for later tests.
        Snowflake.fallRange = 400;
        Snowflake.screenWidth = 300;
        SnowConfig config = new SnowConfig();
        config.setStyle(config.styleOne);
        Snowflake flake = new Snowflake(context, config);
        assertTrue(flake.getPosY() < 0);
        // One below fallRange, so a single update carries the flake past the bottom.
        flake.posY = 399;
        flake.update(context);
        int height = flake.getImage().getHeight();
        // The flake respawns above the top, at most its image height plus the fall range above it.
        assertTrue(flake.getPosY() < 0 && flake.getPosY() >= -height - 400);
        assertEquals(5, flake.getSpeed());
    }
}
