package com.melvalia.icon.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.melvalia.icon.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.util.PathFinder;
import game.Path;
import game.Point;

/**
 * The LianLianKan board. map[row][col] holds an icon number (index + 1) or 0 for an empty cell;
 * its outer ring stays empty so links can run round the edge.
 */
public class LinkBoardView extends View {
    /**
     * 8 x 6 = 48 inner cells, so 24 pairs.
     */
    public static final int ROWS = 8, COLS = 6, PAIRS = ROWS * COLS / 2;

    /**
     * Two extra rows and columns form the empty border ring.
     */
    public int[][] map = new int[ROWS + 2][COLS + 2];
    public int cell, offsetX, offsetY;
    private List<Bitmap> icons = new ArrayList<>();
    private Point selected;
    private Path link;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final RectF rect = new RectF();

    public LinkBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Deals PAIRS pairs, repeating icons when there are fewer, shuffled into the inner cells. */
    public void start(List<Bitmap> icons) {
        this.icons = icons;
        List<Integer> tiles = new ArrayList<>();
        // With no icons nothing is dealt, and the map keeps its earlier contents.
        for (int i = 0; i < PAIRS && !icons.isEmpty(); i++) {
            // Values start at 1 because 0 marks an empty cell, e.g. with 10 icons pair 12 gets 12
            // % 10 + 1 = 3.
            tiles.add(i % icons.size() + 1);
            tiles.add(i % icons.size() + 1);
        }
        Collections.shuffle(tiles);
        for (int i = 0; i < tiles.size(); i++) {
            // Fills the inner cells row by row, e.g. tile 7 goes to row 2, column 2.
            map[i / COLS + 1][i % COLS + 1] = tiles.get(i);
        }
        invalidate();
    }

    private void tap(int row, int col) {
        // Taps outside the map or on empty cells, including the whole border ring, are ignored.
        if (row < 0 || col < 0 || row >= map.length || col >= map[0].length || map[row][col] == 0) return;
        Point p = new Point(row, col);
        Path path = new Path();
        // The first tap selects a cell; tapping the selected cell again clears the selection.
        if (selected == null || (selected.row == row && selected.col == col)) {
            selected = selected == null ? p : null;
        } else if (map[row][col] == map[selected.row][selected.col]
                && PathFinder.findPath(map, selected, p, path)) {
            link = path;
            map[row][col] = 0;
            map[selected.row][selected.col] = 0;
            selected = null;
            // The link line stays drawn for 300 ms.
            postDelayed(() -> { link = null; invalidate(); }, 300);
            if (isEmpty()) won();
        } else {
            selected = p;
        }
        invalidate();
    }

    private boolean isEmpty() {
        for (int[] line : map) for (int v : line) if (v != 0) return false;
        return true;
    }

    private void won() {
        Toast.makeText(getContext(), R.string.llk_won, Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Acts only on finger up, and only once onSizeChanged has set a cell size; returning true
        // keeps the whole gesture coming to this view.
        if (event.getAction() == MotionEvent.ACTION_UP && cell > 0) {
            // floor rather than a cast, so a touch just left of or above the grid gives -1 and is
            // rejected instead of becoming 0.
            tap((int) Math.floor((event.getY() - offsetY) / cell), (int) Math.floor((event.getX() - offsetX) / cell));
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Square cells that fit both ways, e.g. 1080 x 1920 gives min(1080 / 8, 1920 / 10) = 135,
        // then offsetX 0 and offsetY (1920 - 1350) / 2 = 285.
        cell = Math.min(w / map[0].length, h / map.length);
        offsetX = (w - cell * map[0].length) / 2;
        offsetY = (h - cell * map.length) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The tile is inset pad from its cell, and the icon a further 2 * pad inside the tile.
        int pad = cell / 16;
        for (int r = 0; r < map.length; r++) {
            for (int c = 0; c < map[r].length; c++) {
                if (map[r][c] == 0) continue;
                rect.set(offsetX + c * cell + pad, offsetY + r * cell + pad, offsetX + (c + 1) * cell - pad, offsetY + (r + 1) * cell - pad);
                boolean on = selected != null && selected.row == r && selected.col == c;
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(on ? Color.rgb(255, 213, 79) : Color.WHITE);
                canvas.drawRoundRect(rect, pad * 2, pad * 2, paint);
                rect.inset(pad * 2, pad * 2);
                canvas.drawBitmap(icons.get(map[r][c] - 1), null, rect, paint);
            }
        }
        if (link != null) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(pad * 1.5f);
            paint.setColor(Color.rgb(229, 57, 53));
            List<Point> points = link.getPoints();
            // Draws one segment per pair of consecutive points, through cell centres, so links can
            // run through the border ring.
            for (int i = 1; i < points.size(); i++) {
                Point a = points.get(i - 1), b = points.get(i);
                canvas.drawLine(centre(offsetX, a.col), centre(offsetY, a.row), centre(offsetX, b.col), centre(offsetY, b.row), paint);
            }
        }
    }

    private float centre(int offset, int index) {
        return offset + index * cell + cell / 2f;
    }
}
