/*
 * Mutable state of one animated bubble, read and written by both the physics step and the view:
 * its scaled bitmap and shadow, position and radius, velocity, a start-delay and age counter, and
 * flags for having entered the arena and having settled apart from the others. The accessors add
 * no logic.
 */
package app.bubble;

import android.graphics.Bitmap;

public class Bubble {
  /**
   * Counts moving updates. At 1500 the physics resets it and, when colours are on, picks a new
   * bitmap.
   */
  public int age;
  public Bitmap bitmap;
  public int delay;
  public Bitmap shadowBitmap;

  public boolean entered;
  public boolean ready;
  public boolean settled;

  public float radius;
  /**
   * Top-left corner of the bitmap on the canvas; adding radius to x and y gives the centre.
   */
  public float x;
  public float y;
  public String sizeName;
  public Velocity velocity;

  public Bitmap getBitmap() {
    return bitmap;
  }

  public void setBitmap(Bitmap bitmap) {
    this.bitmap = bitmap;
  }

  public Bitmap getShadowBitmap() {
    return shadowBitmap;
  }

  public void setShadowBitmap(Bitmap shadowBitmap) {
    this.shadowBitmap = shadowBitmap;
  }

  public int getAge() {
    return age;
  }

  public void setAge(int age) {
    this.age = age;
  }

  public int getDelay() {
    return delay;
  }

  public void setDelay(int delay) {
    this.delay = delay;
  }

  public boolean isEntered() {
    return entered;
  }

  public void setReady(boolean ready) {
    this.ready = ready;
  }

  public void setEntered(boolean entered) {
    this.entered = entered;
  }

  public boolean isSettled() {
    return settled;
  }

  public void setSettled(boolean settled) {
    this.settled = settled;
  }

  public float getRadius() {
    return radius;
  }

  public void setRadius(float radius) {
    this.radius = radius;
  }

  public float getX() {
    return x;
  }

  public void setX(float x) {
    this.x = x;
  }

  public float getY() {
    return y;
  }

  public void setY(float y) {
    this.y = y;
  }

  public String getSizeName() {
    return sizeName;
  }

  public void setSizeName(String sizeName) {
    this.sizeName = sizeName;
  }

  public Velocity getVelocity() {
    return velocity;
  }

  public void setVelocity(Velocity velocity) {
    this.velocity = velocity;
  }
}
