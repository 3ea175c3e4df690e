/*
 * Per-update displacement of a bubble; the physics adds x and y to its position on every moving
 * update.
 */
package app.bubble;

public class Velocity {
    public float x;
    public float y;

    public float getX() {
        return this.x;
    }

    public void setX(float vx) {
        this.x = vx;
    }

    public float getY() {
        return this.y;
    }

    public void setY(float vy) {
        this.y = vy;
    }
}
