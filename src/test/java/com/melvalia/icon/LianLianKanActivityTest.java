package com.melvalia.icon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.melvalia.icon.view.LinkBoardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util.PathFinder;
import game.Path;
import game.Point;

@RunWith(RobolectricTestRunner.class)
public class LianLianKanActivityTest {

    @Test
    public void pathFinderLinksStraightOneAndTwoCornersRoundTheBorder() {
        // A ring of zeros lets paths run outside the tiles. (1,1) and (1,4) hold 1; (2,1) and
        // (2,3) hold 2 with an empty cell between; (3,2) and (4,1) hold 3.
        int[][] map = {
                {0, 0, 0, 0, 0, 0},
                {0, 1, 6, 6, 1, 0},
                {0, 2, 0, 2, 6, 0},
                {0, 6, 3, 6, 6, 0},
                {0, 3, 0, 6, 6, 0},
                {0, 0, 0, 0, 0, 0}};
        Path path = new Path();
        // One Path is reused; sizes 2, 3 then 4 show each call refills it rather than appending.
        assertTrue(PathFinder.findPath(map, new Point(2, 1), new Point(2, 3), path));
        assertEquals(2, path.getPoints().size());
        // One corner, through the empty (4,2): three points.
        assertTrue(PathFinder.findPath(map, new Point(3, 2), new Point(4, 1), path));
        assertEquals(3, path.getPoints().size());
        // Over the top border: (1,1) up to (0,1), across to (0,4), down to (1,4).
        assertTrue(PathFinder.findPath(map, new Point(1, 1), new Point(1, 4), path));
        assertEquals(4, path.getPoints().size());
        assertEquals(0, path.getPoints().get(1).row);
        assertEquals(4, path.getPoints().get(2).col);
        // (3,2) holds a 3 between these two 6s and no route of two corners goes round it.
        assertFalse(PathFinder.findPath(map, new Point(3, 1), new Point(3, 3), new Path()));
    }

    @Test
    public void tappingALinkedPairClearsItAndAWrongPairStays() {
        TestApps.install(3);
        LianLianKanActivity activity = Robolectric.buildActivity(LianLianKanActivity.class).setup().get();
        LinkBoardView board = activity.board;
        int[][] map = board.map;
        // The board keeps an empty border too.
        assertEquals(0, map[0][0]);
        Point[] linked = null, wrong = null;
        // 80 cells in rows of 8: index a is row a / 8, column a % 8.
        for (int a = 0; a < 80; a++) {
            for (int b = a + 1; b < 80; b++) {
                Point p = new Point(a / 8, a % 8), q = new Point(b / 8, b % 8);
                int v = map[p.row][p.col], w = map[q.row][q.col];
                if (v == 0 || w == 0) continue;
                // Each loop keeps the last pair it found of each kind.
                if (v != w) wrong = new Point[] {p, q};
                else if (PathFinder.findPath(map, p, q, null)) linked = new Point[] {p, q};
            }
        }
        // Both pairs must exist; a null here fails with an exception.
        tap(board, wrong[0]);
        tap(board, wrong[1]);
        assertNotEquals(0, map[wrong[0].row][wrong[0].col]);
        assertNotEquals(0, map[wrong[1].row][wrong[1].col]);
        // The second tile of the wrong pair stays selected until tapped again.
        tap(board, wrong[1]); // unselect
        tap(board, linked[0]);
        tap(board, linked[1]);
        assertEquals(0, map[linked[0].row][linked[0].col]);
        assertEquals(0, map[linked[1].row][linked[1].col]);
    }

    private static void tap(LinkBoardView board, Point p) {
        // Taps the cell centre: offset plus (index + 0.5) cells.
        float x = board.offsetX + (p.col + 0.5f) * board.cell, y = board.offsetY + (p.row + 0.5f) * board.cell;
        long t = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }
}
