package com.melvalia.icon.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.melvalia.icon.GameActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * The plane game: the plane follows the finger and fires; enemy planes and app icons fall from
 * the top. Runs its own frame loop on the main looper while not paused.
 */
public class GameView extends View {
    /**
     * About 33 frames a second, plus the time each step takes, since the next tick is posted after
     * the work.
     */
    public static final int FRAME_MS = 30;
    // Enemy kinds: small, middle, big plane, app icon; the hits each takes is also its score.
    static final int[] HITS = {1, 2, 4, 1};
    /**
     * Fall speed in dp per frame, indexed by kind like HITS; spawnEnemy scales it by density.
     */
    static final int[] SPEEDS = {5, 3, 2, 4};

    public Random random = new Random();
    public Bitmap plane, explosion, yellowBullet, blueBullet, bombPrize, doublePrize, pauseButton, resumeButton, bomb;
    public Bitmap[] enemyImages;
    public List<Bitmap> icons = new ArrayList<>();
    public List<Sprite> enemies = new ArrayList<>();
    public List<Sprite> bullets = new ArrayList<>();
    public List<Sprite> prizes = new ArrayList<>();
    public List<Sprite> explosions = new ArrayList<>();
    public float planeX, planeY;
    public int score, bombs, doubleFrames, frame;
    public boolean paused = true, over;

    private final float dp = getResources().getDisplayMetrics().density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            step();
            invalidate();
            handler.postDelayed(this, FRAME_MS);
        }
    };

    /** A picture that moves by speed each frame; kind tells enemies and prizes apart. */
    public static class Sprite {
        public Bitmap image;
        /**
         * Speed is in pixels per frame; bullets use a negative speed to move up.
         */
        public float x, y, speed;
        /**
         * hp is hits left for enemies, frames left for explosions, and 0 for bullets and prizes.
         */
        public int kind, hp;

        public Sprite(Bitmap image, float x, float y, float speed, int kind, int hp) {
            this.image = image;
            this.x = x;
            this.y = y;
            this.speed = speed;
            this.kind = kind;
            this.hp = hp;
        }

        /**
         * x and y are the top-left corner, unlike planeX and planeY, which are the plane's centre.
         */
        RectF rect() {
            return new RectF(x, y, x + image.getWidth(), y + image.getHeight());
        }
    }

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setTextSize(18 * dp);
    }

    /** ids: plane, explosion, yellow and blue bullet, small, middle, big enemy, bomb prize,
     *  double-bullet prize, pause and resume button, bomb. */
    public void setImages(int[] ids, List<Bitmap> icons) {
        Bitmap[] b = new Bitmap[ids.length];
        for (int i = 0; i < ids.length; i++) {
            b[i] = BitmapFactory.decodeResource(getResources(), ids[i]);
        }
        plane = b[0];
        explosion = b[1];
        yellowBullet = b[2];
        blueBullet = b[3];
        enemyImages = new Bitmap[]{b[4], b[5], b[6]};
        bombPrize = b[7];
        doublePrize = b[8];
        pauseButton = b[9];
        resumeButton = b[10];
        bomb = b[11];
        int size = Math.round(40 * dp);
        for (Bitmap icon : icons) {
            this.icons.add(Bitmap.createScaledBitmap(icon, size, size, true));
        }
    }

    public void pause() {
        paused = true;
        handler.removeCallbacks(tick);
        invalidate();
    }

    public void resume() {
        paused = false;
        // Removing first keeps a second resume from starting a second loop at double speed.
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, FRAME_MS);
        invalidate();
    }

    public void release() {
        handler.removeCallbacks(tick);
    }

    /**
     * setImages must run before the first layout, because this reads plane. frame keeps counting
     * across games.
     */
    public void newGame() {
        enemies.clear();
        bullets.clear();
        prizes.clear();
        explosions.clear();
        score = bombs = doubleFrames = 0;
        over = false;
        planeX = getWidth() / 2f;
        // Puts the plane's bottom edge one plane height above the bottom of the view.
        planeY = getHeight() - plane.getHeight() * 1.5f;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Any size change, such as a rotation, starts a new game.
        newGame();
    }

    void step() {
        // Once over, the game freezes; a width of 0 means no layout yet.
        if (over || getWidth() == 0) return;
        frame++;
        if (doubleFrames > 0) doubleFrames--;
        // At 30 ms per frame, a shot every 180 ms, an enemy every 450 ms and a prize every 7.5 s.
        if (frame % 6 == 0) fire();
        if (frame % 15 == 0) spawnEnemy();
        if (frame % 250 == 0) {
            int kind = random.nextInt(2);
            Bitmap image = kind == 0 ? bombPrize : doublePrize;
            // Starts just above the top edge; move drops only sprites wholly above it, so it
            // slides in.
            prizes.add(new Sprite(image, randomX(image), -image.getHeight(), 4 * dp, kind, 0));
        }
        move(bullets);
        move(enemies);
        move(prizes);
        RectF planeRect = planeRect();
        for (Sprite e : enemies) {
            if (RectF.intersects(e.rect(), planeRect)) {
                gameOver();
                return;
            }
        }
        for (Iterator<Sprite> it = prizes.iterator(); it.hasNext(); ) {
            Sprite p = it.next();
            if (RectF.intersects(p.rect(), planeRect)) {
                it.remove();
                if (p.kind == 0) bombs++;
                else doubleFrames = 300;
            }
        }
        // Each bullet hits at most one enemy. The break also stops the enemy loop right after kill
        // changes the list.
        for (Iterator<Sprite> it = bullets.iterator(); it.hasNext(); ) {
            Sprite bullet = it.next();
            for (Sprite e : enemies) {
                if (RectF.intersects(bullet.rect(), e.rect())) {
                    it.remove();
                    if (--e.hp == 0) kill(e);
                    break;
                }
            }
        }
        // Explosions do not move; each lasts its hp of frames (10, about 300 ms).
        explosions.removeIf(x -> --x.hp <= 0);
    }

    void fire() {
        Bitmap image = doubleFrames > 0 ? blueBullet : yellowBullet;
        float[] xs = doubleFrames > 0
                ? new float[]{planeX - plane.getWidth() / 4f, planeX + plane.getWidth() / 4f}
                : new float[]{planeX};
        // The bullet's bottom edge starts at the plane's top edge.
        float y = planeY - plane.getHeight() / 2f - image.getHeight();
        for (float x : xs) {
            bullets.add(new Sprite(image, x - image.getWidth() / 2f, y, -16 * dp, 0, 0));
        }
    }

    void spawnEnemy() {
        int r = random.nextInt(10);
        // r 0–4 gives a small plane, 5–6 middle, 7 big and 8–9 an app icon, or a small plane when
        // there are no icons.
        int kind = r < 5 ? 0 : r < 7 ? 1 : r < 8 ? 2 : icons.isEmpty() ? 0 : 3;
        Bitmap image = kind < 3 ? enemyImages[kind] : icons.get(random.nextInt(icons.size()));
        enemies.add(new Sprite(image, randomX(image), -image.getHeight(), SPEEDS[kind] * dp, kind, HITS[kind]));
    }

    float randomX(Bitmap image) {
        // max(0, …) keeps the range valid when the image is wider than the view.
        return random.nextFloat() * Math.max(0, getWidth() - image.getWidth());
    }

    void move(List<Sprite> sprites) {
        for (Sprite s : sprites) s.y += s.speed;
        sprites.removeIf(s -> s.y > getHeight() || s.y + s.image.getHeight() < 0);
    }

    /** Removes the enemy, scores it and shows an explosion in its place for a few frames. */
    void kill(Sprite e) {
        enemies.remove(e);
        // Score equals the hits the enemy took.
        score += HITS[e.kind];
        explode(e.rect());
    }

    void explode(RectF r) {
        explosions.add(new Sprite(explosion, r.centerX() - explosion.getWidth() / 2f,
                r.centerY() - explosion.getHeight() / 2f, 0, 0, 10));
    }

    void gameOver() {
        over = true;
        explode(planeRect());
        // The view only works inside a GameActivity; any other context fails this cast.
        GameActivity activity = (GameActivity) getContext();
        activity.incrementGameCount();
        if (activity.shouldShowInterstitial()) {
            activity.showInterstitialAd();
        }
    }

    RectF planeRect() {
        float w = plane.getWidth() / 2f, h = plane.getHeight() / 2f;
        return new RectF(planeX - w, planeY - h, planeX + w, planeY + h);
    }

    RectF pauseRect() {
        float m = 12 * dp;
        return new RectF(m, m, m + pauseButton.getWidth(), m + pauseButton.getHeight());
    }

    RectF bombRect() {
        float m = 12 * dp;
        return new RectF(m, getHeight() - m - bomb.getHeight(), m + bomb.getWidth(), getHeight() - m);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (over) {
                // Restarts but keeps the paused state.
                newGame();
                return true;
            }
            if (pauseRect().contains(x, y)) {
                if (paused) resume();
                else pause();
                return true;
            }
            if (!paused && bombs > 0 && bombRect().contains(x, y)) {
                bombs--;
                // Iterates a copy, since kill removes from enemies.
                for (Sprite e : new ArrayList<>(enemies)) kill(e);
                return true;
            }
        }
        if (!paused && !over) {
            // The plane's centre jumps to the finger, even on a tap away from it.
            planeX = x;
            planeY = y;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Later lists draw on top, so explosions cover everything.
        for (List<Sprite> sprites : List.of(prizes, enemies, bullets, explosions)) {
            for (Sprite s : sprites) canvas.drawBitmap(s.image, s.x, s.y, null);
        }
        if (!over) {
            canvas.drawBitmap(plane, planeX - plane.getWidth() / 2f, planeY - plane.getHeight() / 2f, null);
        }
        RectF p = pauseRect();
        canvas.drawBitmap(paused ? resumeButton : pauseButton, p.left, p.top, null);
        RectF b = bombRect();
        canvas.drawBitmap(bomb, b.left, b.top, null);
        paint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText("x " + bombs, b.right + 6 * dp, b.centerY() + 6 * dp, paint);
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText("Score " + score, getWidth() - 12 * dp, p.centerY() + 6 * dp, paint);
        if (over) {
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("Game over - tap to play again", getWidth() / 2f, getHeight() / 2f, paint);
        }
    }
}
