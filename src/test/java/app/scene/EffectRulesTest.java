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
        BubblePhysics physics = new BubblePhysics(800, 600, context, new BubbleSettings(), 60);
        Bubble bubble = new Bubble();
        bubble.setRadius(30);
        bubble.setX(270);
        bubble.setY(800);
        bubble.setDelay(411);
        bubble.setVelocity(new Velocity());
        bubble.getVelocity().setY(-10);
        Bubble[] bubbles = {bubble};

        physics.update(bubbles);
        // Alone, the bubble overlaps nothing: it settles at once, but is still below the arena.
        assertTrue(bubble.isSettled());
        assertFalse(bubble.isEntered());
        for (int i = 0; i < 10; i++) physics.update(bubbles);
        assertTrue(bubble.isEntered());

        bubble.getVelocity().setX(8);
        bubble.setX(566);
        physics.update(bubbles);
        assertTrue(bubble.getVelocity().getX() < 0);
        assertTrue(bubble.getX() <= 600 - 30);
    }

    @Test
    public void flakePastTheBottomRespawnsAboveTheTop() {
        Snowflake.fallRange = 400;
        Snowflake.screenWidth = 300;
        SnowConfig config = new SnowConfig();
        config.setStyle(config.styleOne);
        Snowflake flake = new Snowflake(context, config);
        assertTrue(flake.getPosY() < 0);
        flake.posY = 399;
        flake.update(context);
        int height = flake.getImage().getHeight();
        assertTrue(flake.getPosY() < 0 && flake.getPosY() >= -height - 400);
        assertEquals(5, flake.getSpeed());
    }
}
