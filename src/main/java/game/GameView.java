package game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/** Draws the 2048 board, score, best score and the New / Undo / Magic buttons; swipes move. */
public class GameView extends View {
    /**
     * Indexed by floor(log2(value)): 0 is an empty cell, 1 is a 2, and 11 is a 2048. Larger values
     * fall back to the dark colour in onDraw.
     */
    private static final int[] COLORS = {0xFFCDC1B4, 0xFFEEE4DA, 0xFFEDE0C8, 0xFFF2B179, 0xFFF59563,
            0xFFF67C5F, 0xFFF65E3B, 0xFFEDCF72, 0xFFEDCC61, 0xFFEDC850, 0xFFEDC53F, 0xFFEDC22E};

    public Game game;
    public boolean hasSaveState;
    public final RectF newButton = new RectF(), undoButton = new RectF(), magicButton = new RectF();
    private final Game.GameListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF board = new RectF();
    private final float dp;
    private float downX, downY;

    public GameView(Context context, Game.GameListener listener) {
        super(context);
        this.listener = listener;
        dp = context.getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setFakeBoldText(true);
        setFitsSystemWindows(true); // keeps clear of the transparent status bar
        game = new Game(this);
        game.newGame();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // 16 dp margins and a 72 dp title row, then three equal buttons 44 dp high. For example,
        // width 1080 px at density 3 gives pad 48 and third (1080 - 192) / 3 = 296.
        float pad = 16 * dp, top = getPaddingTop() + pad + 72 * dp, third = (w - 4 * pad) / 3;
        newButton.set(pad, top, pad + third, top + 44 * dp);
        undoButton.set(newButton.right + pad, top, newButton.right + pad + third, newButton.bottom);
        magicButton.set(undoButton.right + pad, top, w - pad, newButton.bottom);
        // The board is square: the smaller of the width and the height left under the buttons,
        // centred horizontally.
        float side = Math.min(w - 2 * pad, h - getPaddingBottom() - newButton.bottom - 2 * pad);
        board.set((w - side) / 2, newButton.bottom + pad, (w + side) / 2, newButton.bottom + pad + side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xFFFAF8EF);
        float pad = 16 * dp, y = getPaddingTop() + pad;
        paint.setColor(0xFF776E65);
        paint.setTextSize(32 * dp);
        canvas.drawText("2048", pad + 40 * dp, y + 44 * dp, paint);
        drawBox(canvas, new RectF(getWidth() - 2 * pad - 180 * dp, y, getWidth() - 2 * pad - 90 * dp, y + 56 * dp),
                0xFFBBADA0, "SCORE", String.valueOf(game.score));
        drawBox(canvas, new RectF(getWidth() - pad - 90 * dp, y, getWidth() - pad, y + 56 * dp),
                0xFFBBADA0, "BEST", String.valueOf(Math.max(game.highScore, game.score)));
        drawBox(canvas, newButton, 0xFF8F7A66, null, "New");
        drawBox(canvas, undoButton, game.canUndo ? 0xFF8F7A66 : 0xFFCDC1B4, null, "Undo");
        drawBox(canvas, magicButton, 0xFF8E24AA, null, "Magic");

        paint.setColor(0xFFBBADA0);
        canvas.drawRoundRect(board, 6 * dp, 6 * dp, paint);
        // Five gaps and four cells span the width. For example, width 720 gives gap 20 and cell
        // (720 - 100) / 4 = 155.
        float gap = board.width() / 36, cell = (board.width() - 5 * gap) / Board.SIZE;
        for (int x = 0; x < Board.SIZE; x++) {
            for (int yy = 0; yy < Board.SIZE; yy++) {
                Tile tile = game.grid.tiles[x][yy];
                int value = tile == null ? 0 : tile.getValue();
                float left = board.left + gap + x * (cell + gap), cTop = board.top + gap + yy * (cell + gap);
                RectF r = new RectF(left, cTop, left + cell, cTop + cell);
                // Math.max(value, 1) makes an empty cell level 0. A 2048 is level 11.
                int level = 31 - Integer.numberOfLeadingZeros(Math.max(value, 1));
                paint.setColor(level < COLORS.length ? COLORS[level] : 0xFF3C3A32);
                canvas.drawRoundRect(r, 4 * dp, 4 * dp, paint);
                if (value == 0) continue;
                // Tile has no equals, so contains matches only this very tile object.
                if (game.effects.contains(tile)) { // a flash ring on new and merged tiles
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(3 * dp);
                    paint.setColor(Color.WHITE);
                    canvas.drawRoundRect(r, 4 * dp, 4 * dp, paint);
                    // Back to fill so the following cells are filled, not outlined.
                    paint.setStyle(Paint.Style.FILL);
                }
                String text = String.valueOf(value);
                paint.setColor(value <= 4 ? 0xFF776E65 : Color.WHITE);
                // Longer numbers get smaller text: 128 uses 0.36 of the cell and 2048 uses 0.28.
                paint.setTextSize(cell * (text.length() < 3 ? 0.45f : text.length() < 4 ? 0.36f : 0.28f));
                // Moves the baseline by half of ascent plus descent, so the digits centre
                // vertically.
                canvas.drawText(text, r.centerX(), r.centerY() - (paint.ascent() + paint.descent()) / 2, paint);
            }
        }
        if (game.gameState != Game.NORMAL) {
            // A translucent veil over the board while the game is won or lost.
            paint.setColor(0xB0EEE4DA);
            canvas.drawRoundRect(board, 6 * dp, 6 * dp, paint);
            paint.setColor(0xFF776E65);
            paint.setTextSize(36 * dp);
            canvas.drawText(game.gameState == Game.WON ? "You win!" : "Game over", board.centerX(), board.centerY(), paint);
        }
    }

    private void drawBox(Canvas canvas, RectF r, int color, String label, String text) {
        paint.setColor(color);
        canvas.drawRoundRect(r, 6 * dp, 6 * dp, paint);
        paint.setColor(Color.WHITE);
        if (label != null) {
            paint.setTextSize(12 * dp);
            canvas.drawText(label, r.centerX(), r.top + 20 * dp, paint);
        }
        paint.setTextSize(18 * dp);
        canvas.drawText(text, r.centerX(), label != null ? r.bottom - 10 * dp : r.centerY() + 6 * dp, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX, dy = event.getY() - downY;
            // A movement over 30 dp is a swipe. Anything shorter is a tap, matched against the
            // buttons at the point where it went down.
            if (Math.max(Math.abs(dx), Math.abs(dy)) > 30 * dp) {
                // The larger of the two offsets decides between a horizontal and a vertical move.
                game.move(Math.abs(dx) > Math.abs(dy) ? (dx > 0 ? 1 : 3) : (dy > 0 ? 2 : 0));
            } else if (newButton.contains(downX, downY)) {
                game.newGame();
            } else if (undoButton.contains(downX, downY)) {
                game.undo();
            } else if (magicButton.contains(downX, downY)) {
                listener.onMagicRequested();
            }
        }
        // Every event is consumed, so ACTION_UP reaches this view after its ACTION_DOWN.
        return true;
    }
}
