/*
 * Plain holder of the user's bubble preferences, filled by BubbleView.loadSettings and read by the
 * view and the physics: opacity, speed, colour and shadow switches, size name and bubble count.
 */
package app.bubble;

public class BubbleSettings {
  /**
   * Opacity from 0 to 1; the view multiplies it by 255 for its paint.
   */
  public float alpha;
  public boolean colorEnabled;
  public int count;
  public boolean shadowEnabled;
  public int speed;
  public String size;

  public float getAlpha() {
    return alpha;
  }

  public void setAlpha(float alpha) {
    this.alpha = alpha;
  }

  public int getSpeed() {
    return speed;
  }

  public void setSpeed(int speed) {
    this.speed = speed;
  }

  public boolean isColorEnabled() {
    return colorEnabled;
  }

  public void setColorEnabled(boolean colorEnabled) {
    this.colorEnabled = colorEnabled;
  }

  public boolean isShadowEnabled() {
    return shadowEnabled;
  }

  public void setShadowEnabled(boolean shadowEnabled) {
    this.shadowEnabled = shadowEnabled;
  }

  public String getSize() {
    return size;
  }

  public void setSize(String size) {
    this.size = size;
  }

  public int getCount() {
    return count;
  }

  public void setCount(int count) {
    this.count = count;
  }
}
