package com.melvalia.icon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.melvalia.icon.game.GameView;
import com.melvalia.icon.game.GameView.Sprite;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.util.SharedPrefs;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    private GameActivity activity;
    private GameView view;

    @Before
    public void setUp() {
        TestApps.install(3);
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        view = activity.gameView;
    }

    /**
     * Runs every main-looper task due within n * GameView.FRAME_MS, so the game steps about n
     * frames.
     */
    private void frames(int n) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) n * GameView.FRAME_MS));
    }

    private void touch(int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    @Test
    public void framesMoveEnemiesAndBulletsShootThem() {
        assertEquals(3, view.icons.size());
        // Enemies need frames to appear; enemies.get(0) throws on an empty list.
        frames(16);
        Sprite falling = view.enemies.get(0);
        float y = falling.y;
        frames(1);
        assertTrue(falling.y > y);

        // The plane follows the finger; a still enemy straight above it is shot down and scores.
        touch(MotionEvent.ACTION_DOWN, 150, 300);
        touch(MotionEvent.ACTION_MOVE, 160, 320);
        assertEquals(160, view.planeX, 0);
        assertEquals(320, view.planeY, 0);
        // Leaves the still target as the only enemy, so nothing else can be shot or hit the plane.
        view.enemies.clear();
        Sprite target = new Sprite(view.enemyImages[0], 142, 40, 0, 0, 1);
        view.enemies.add(target);
        // Stops once the target is gone, capped at 40 frames so a miss fails at the next
        // assertion.
        for (int i = 0; i < 40 && view.enemies.contains(target); i++) frames(1);
        assertFalse(view.enemies.contains(target));
        assertTrue(view.score >= 1);
        assertFalse(view.explosions.isEmpty());
    }

    @Test
    public void eachGameOpensWithItsOwnEnemies() {
        // Both screens share the main looper, so frames(15) steps them together.
        GameView other = Robolectric.buildActivity(GameActivity.class).setup().get().gameView;
        frames(15);
        assertNotEquals(view.enemies.get(0).x, other.enemies.get(0).x, 0);
    }

    @Test
    public void collisionEndsTheGameAndCountsIt() {
        for (int game = 1; game <= 3; game++) {
            // 40 up and left of the plane, so it overlaps the plane on the next frame.
            view.enemies.add(new Sprite(view.enemyImages[2], view.planeX - 40, view.planeY - 40, 0, 2, 4));
            frames(1);
            // The saved count then reads game % 3: 1, 2, then 0.
            assertTrue(view.over);
            // The third game shows the loaded rewarded ad, whose reward resets the count.
            assertEquals(game % 3, SharedPrefs.getInt(activity, "funny_icon", "game_count", 0));
            // The tap after these frames starts the next game with no enemies.
            frames(5);
            touch(MotionEvent.ACTION_DOWN, 150, 200);
            assertFalse(view.over);
            assertTrue(view.enemies.isEmpty());
        }
    }

    @Test
    public void pauseButtonStopsTheFramesAndBombClearsEnemies() {
        frames(16);
        Sprite falling = view.enemies.get(0);
        // (30, 25) is on the pause button; the same tap toggles pause off.
        touch(MotionEvent.ACTION_DOWN, 30, 25);
        assertTrue(view.paused);
        float y = falling.y;
        frames(20);
        assertEquals(y, falling.y, 0);
        touch(MotionEvent.ACTION_DOWN, 30, 25);
        frames(1);
        assertTrue(falling.y > y);

        // A caught bomb prize gives a bomb; tapping the bomb destroys every enemy on screen.
        view.prizes.add(new Sprite(view.bombPrize, view.planeX - 20, view.planeY - 20, 0, 0, 0));
        frames(1);
        assertEquals(1, view.bombs);
        // Gives new enemies time to appear, so the bomb has something to clear.
        frames(40);
        int before = view.score, count = view.enemies.size();
        assertTrue(count > 0);
        // The bomb button sits 25 px in from the left and bottom edges.
        touch(MotionEvent.ACTION_DOWN, 25, view.getHeight() - 25);
        assertTrue(view.enemies.isEmpty());
        assertEquals(0, view.bombs);
        // Each destroyed enemy adds at least one point.
        assertTrue(view.score >= before + count);
    }
}
