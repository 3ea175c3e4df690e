package com.melvalia.icon;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.google.android.gms.ads.MobileAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Random;

import game.Game;
import game.Tile;

@RunWith(RobolectricTestRunner.class)
public class NumberGameActivityTest {
    /**
     * No two neighbours match, so no move merges; seven 2s and eight 4s fill all but the last
     * cell.
     */
    private static final int[] FULL = {2, 4, 2, 4, 4, 2, 4, 2, 2, 4, 2, 4, 4, 2, 4, 0};

    @Before
    public void setUp() {
        // The ad load flag is global, so each test resets it to loads that succeed.
        MobileAds.setLoadsFail(false);
    }

    private static NumberGameActivity open() {
        NumberGameActivity activity = Robolectric.buildActivity(NumberGameActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Sets the board from 16 values, row by row (tiles are indexed [x][y]). */
    private static void set(Game g, int... values) {
        // Index i is x = i % 4, y = i / 4, so values read row by row while tiles are [x][y].
        for (int i = 0; i < 16; i++) g.grid.tiles[i % 4][i / 4] = values[i] == 0 ? null : new Tile(i % 4, i / 4, values[i]);
    }

    private static int[] values(Game g) {
        int[] values = new int[16];
        for (int i = 0; i < 16; i++) values[i] = g.grid.tiles[i % 4][i / 4] == null ? 0 : g.grid.tiles[i % 4][i / 4].getValue();
        return values;
    }

    private static int count(Game g) {
        int n = 0;
        for (int v : values(g)) if (v > 0) n++;
        return n;
    }

    private static void key(NumberGameActivity a, int code) {
        a.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
    }

    private static void tap(NumberGameActivity a, RectF r) {
        long t = SystemClock.uptimeMillis();
        a.gameView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
        a.gameView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0));
    }

    @Test
    public void keysSlideAndMergeOnceAndUndoRestores() {
        NumberGameActivity a = open();
        Game g = a.gameView.game;
        set(g, 2, 2, 4, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        g.score = 10;
        // 2 2 4 slides to 4 4: each tile merges once per move, so the new 4 does not merge again.
        // Score 10 + 4 = 14.
        key(a, KeyEvent.KEYCODE_DPAD_LEFT);
        // 4 4 then the two emptied cells, where the new tile may land.
        assertArrayEquals(new int[]{4, 4}, Arrays.copyOf(values(g), 2));
        assertEquals(14, g.score);
        assertEquals(3, count(g)); // one new tile
        assertTrue(g.highScore >= 14);

        tap(a, a.gameView.undoButton);
        // Undo restores both the board and the score.
        assertArrayEquals(new int[]{2, 2, 4, 0}, Arrays.copyOf(values(g), 4));
        assertEquals(10, g.score);

        // Down moves a column towards the bottom; a move that changes nothing adds no tile.
        set(g, 2, 0, 0, 0, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        key(a, KeyEvent.KEYCODE_DPAD_DOWN);
        // Index 12 is x 0, y 3: the bottom-left cell.
        assertEquals(4, values(g)[12]);
        set(g, 2, 4, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        long score = g.score;
        key(a, KeyEvent.KEYCODE_DPAD_LEFT);
        key(a, KeyEvent.KEYCODE_DPAD_UP);
        // Neither move changes 2 4 in the top-left, so no tile is added and the count stays 2.
        assertEquals(2, count(g));
        assertEquals(score, g.score);
    }

    @Test
    public void theGameIsLostWithNoMoveLeftAndWonAt2048() {
        Game g = open().gameView.game;
        g.random = new Random() {
            @Override
            public int nextInt(int n) {
                return n - 1; // the last empty cell, a 2
            }
        };
        set(g, 2, 4, 2, 4, 4, 2, 4, 2, 2, 4, 2, 4, 0, 8, 16, 8);
        // Left slides the bottom row 0 8 16 8 to 8 16 8; the forced 2 fills the last cell and no
        // neighbours then match.
        g.move(3);
        assertEquals(Game.LOST, g.gameState);
        int[] lost = values(g);
        // Once lost, moves leave the board as it is.
        g.move(1);
        assertArrayEquals(lost, values(g));

        g.newGame();
        set(g, 1024, 1024, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        g.move(3);
        assertEquals(Game.WON, g.gameState);
        // Undo from a win returns the state to NORMAL.
        g.undo();
        assertEquals(Game.NORMAL, g.gameState);
    }

    @Test
    public void theBoardSurvivesLeavingTheScreen() {
        ActivityController<NumberGameActivity> first = Robolectric.buildActivity(NumberGameActivity.class).setup();
        Game g = first.get().gameView.game;
        set(g, 2, 4, 8, 16, 32, 64, 128, 256, 0, 0, 0, 0, 0, 0, 0, 2);
        g.score = 500;
        // Stopping saves the board and score; a new screen restores them.
        first.pause().stop();
        NumberGameActivity second = open();
        Game again = second.gameView.game;
        assertArrayEquals(values(g), values(again));
        assertEquals(500, again.score);

        // An undo cell saved empty is emptied on restore, even where the board holds a tile.
        again.grid.undoTiles[0][0] = new Tile(0, 0, 64);
        second.restoreState();
        assertNull(again.grid.undoTiles[0][0]);
    }

    @Test
    public void theMagicButtonShowsTheRewardedAdThatRemovesTheSmallestTiles() {
        ActivityController<NumberGameActivity> controller = Robolectric.buildActivity(NumberGameActivity.class).setup();
        NumberGameActivity a = controller.get();
        Game g = a.gameView.game;
        set(g, FULL);
        // The magic button is tapped with the game lost.
        g.gameState = Game.LOST;
        tap(a, a.gameView.magicButton);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.findViewById(R.id.btnOk).performClick());
        // The ad's own screen pauses the game before the reward and resumes it once closed.
        controller.pause();
        // The reward arrives while the screen is paused.
        shadowOf(Looper.getMainLooper()).idle();
        controller.resume();
        // The seven 2s of FULL are removed, leaving its eight 4s.
        for (int v : values(g)) assertTrue(v == 0 || v == 4);
        assertEquals(8, count(g));
        assertEquals(Game.NORMAL, g.gameState);
        // The loading dialog is closed once the reward is given.
        assertFalse(a.loadingDialog.isShowing());
    }

    @Test
    public void backShowsTheLoadedInterstitialThenCloses() throws Exception {
        NumberGameActivity a = open();
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        // The first Back shows the interstitial instead of closing; the second closes.
        a.onKeyUp(KeyEvent.KEYCODE_BACK, up);
        assertFalse(a.isFinishing());
        a.onKeyUp(KeyEvent.KEYCODE_BACK, up);
        assertTrue(a.isFinishing());

        // An interstitial that fails to show is dropped, so the next Back press closes the screen.
        NumberGameActivity b = open();
        // Swaps in an ad whose show fails, which must still be dropped.
        b.mInterstitialAd = TestApps.failingToShow(b.mInterstitialAd);
        b.onKeyUp(KeyEvent.KEYCODE_BACK, up);
        assertFalse(b.isFinishing());
        b.onKeyUp(KeyEvent.KEYCODE_BACK, up);
        assertTrue(b.isFinishing());
    }
}
