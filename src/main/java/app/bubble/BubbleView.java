/*
 * Renders the bubble scene. initialize loads settings from preferences, sets paint opacity and
 * frame delay, measures the base bitmap size, builds a BubblePhysics for the scene size, then
 * creates the bubbles; each step feeds the next, so the order matters. Each frame, update hands
 * the shared bubble array to the physics. draw then paints the background or clears the canvas,
 * and draws every bubble and, if enabled, its shadow. Bitmaps are chosen by colour number and
 * scaled to each bubble's size name.
 */
package app.bubble;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;

import res.DrawableRes;
import res.StringRes;
import app.scene.BaseScene;

public class BubbleView extends BaseScene {
  public int baseSize;
  public Bubble[] bubbles;
  public BubblePhysics physics;
  public BubbleSettings settings;

  // Bubbles start at the bottom centre and fan out alternately to the left and right.
  public final void createBubbles() {
    bubbles = new Bubble[settings.getCount()];
    int direction = 1;
    int next;
    for (int index = 0; index < bubbles.length; index = next) {
      // Flipping before use sends bubble 0 left (-1), bubble 1 right, and so on. Bubble 0 still
      // gets no sideways speed because its index is 0.
      direction = -direction;
      Bubble bubble = new Bubble();
      // The random size option is resolved per bubble here, so every stored sizeName is one of the
      // four fixed sizes.
      if (!settings.getSize()
        .equals(context.getResources().getString(StringRes.sizeRandom)))
      {
        bubble.setSizeName(this.settings.getSize());
      } else {
        bubble.setSizeName(randomSizeName());
      }
      next = index + 1;
      // next is index + 1, so without colours bubbles 0 to 9 get bitmaps 1 to 10 in turn.
      bubble.setBitmap(pickBitmap(bubble, next));

      bubble.setShadowBitmap(
        scaleBitmap(
          ((BitmapDrawable) context
            .getResources()
            .getDrawable(DrawableRes.shadow))
            .getBitmap(), bubble));

      Velocity velocity = new Velocity();
      // Sideways speed grows with index. With a unit of 7.34, bubble 3 (going right) moves about
      // 2.2 per update.
      velocity.setX(
        (float) (physics.getRadius()
          * 0.1
          * index
          * direction));
      // Negative y moves up. Bubble 0 rises at 1.5 units and each later bubble 0.1 slower, for
      // example 1.2 units for bubble 3.
      velocity.setY(
        (float) (-physics.getRadius()
          * (1.5 - index * 0.1)));
      bubble.setVelocity(velocity);

      bubble.setEntered(false);
      bubble.setSettled(false);
      // Integer division of the bitmap width; the collision and wall checks all depend on this
      // radius.
      bubble.setRadius(bubble.getBitmap().getWidth() / 2);
      // Centred horizontally and placed at the bottom edge, below the visible area.
      bubble.setX(width / 2 - bubble.getRadius());
      bubble.setY(height);
      // Later bubbles get lower delays, so they wait longer to pass 410: bubble 0 waits 11 updates
      // and bubble 2 waits 91.
      bubble.setDelay(400 - 40 * index);

      // A random start from 0 to 499 staggers when the bubbles change colour.
      bubble.setAge((int) (Math.random() * 500.0));
      bubble.setReady(true);
      bubbles[index] = bubble;
    }
  }
  /**
   * The shadow is drawn after the bubble, so it sits on top, offset right by 0.1 and down by 0.3
   * of the radius; both use the same paint.
   */
  public final void drawBubble(Canvas canvas, Bubble bubble) {
    canvas.drawBitmap(bubble.getBitmap(), bubble
      .getX(), bubble.getY(), paint);
    if (settings.isShadowEnabled()) {
      canvas.drawBitmap(bubble
        .getShadowBitmap(), (float) (bubble
        .getX() + 0.1 * bubble.getRadius()),
        (float) (bubble.getY() + 0.3 * bubble
          .getRadius()), paint);
    }
  }
  /**
   * Keep this in line with BubblePhysics.scaleForSize: updateAge rescales bitmaps there, while the
   * radius comes from the sizes chosen here.
   */
  public int scaleForSize(String sizeName) {
    if (sizeName.equals(context.getResources()
      .getString(StringRes.sizeLarge)))
    {
      return (int) (baseSize * 1.2);
    }
    if (sizeName.equals(context.getResources()
      .getString(StringRes.sizeMedium)))
    {
      return baseSize;
    }
    if (sizeName.equals(context.getResources()
      .getString(StringRes.sizeSmall)))
    {
      return (int) (baseSize * 0.8);
    }
    if (sizeName.equals(context.getResources()
      .getString(StringRes.sizeTiny)))
    {
      return (int) (baseSize * 0.6);
    }
    return baseSize;
  }

  public BubbleView(Context context, int slot) {
    super(context, slot);
    physics = null;
    bubbles = null;
    settings = null;
    initialize();
  }
  @Override
  public void update() {
    physics.update(bubbles);
  }
  @Override
  public void draw(Canvas canvas) {
    // Mode 2 paints the background bitmap; any other mode clears to transparent so earlier frames
    // do not remain.
    if (backgroundMode == 2) {
      canvas.drawBitmap(background, 0.0f, 0.0f, backgroundPaint);
    } else {
      canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
    }
    Bubble[] bubbles1 = bubbles;
    for (int i = 0, j = bubbles1.length; i < j; i++) {
      Bubble bubble = bubbles1[i];
      drawBubble(canvas, bubble);
    }
  }
  @Override
  public int getMode() {
    return 0;
  }
  @Override
  public int getPreviewResource() {
    return DrawableRes.preview;
  }
  public Bitmap pickBitmap(Bubble bubble, int index) {
    // With colours enabled every bubble gets a random colour instead of its own.
    if (settings.isColorEnabled()) {
      // Resetting to 0 forces at least one draw. (int)(random * 10) gives 0 to 9, and 0 is drawn
      // again, so the result is 1 to 9.
      index = 0;
      while (index > 10 | index == 0) {
        index = (int) (Math.random() * 10.0);
      }
    }

    Bitmap bitmap;
    switch (index) {
      case 2:
        bitmap = ((BitmapDrawable) context
          .getResources()
          .getDrawable(DrawableRes.bubble2))
          .getBitmap();
        break;
      case 3:
        bitmap = ((BitmapDrawable) context
          .getResources()
          .getDrawable(DrawableRes.bubble3))
          .getBitmap();
        break;
      case 4:
        bitmap = ((BitmapDrawable) context
          .getResources()
          .getDrawable(DrawableRes.bubble4))
          .getBitmap();
        break;
      case 5:
        bitmap = ((BitmapDrawable) context
          .getResources()
          .getDrawable(DrawableRes.bubble5))
          .getBitmap();
        break;
      case 6:
        bitmap = ((BitmapDrawable) context
          .getResources()
          .getDrawable(DrawableRes.bubble6))
          .getBitmap();
        break;
      case 7:
        bitmap = ((BitmapDrawable) context
          .getResources()
          .getDrawable(DrawableRes.bubble7))
          .getBitmap();
        break;
      case 8:
        bitmap = ((BitmapDrawable) context
          .getResources()
          .getDrawable(DrawableRes.bubble8))
          .getBitmap();
        break;
      case 9:
        bitmap = ((BitmapDrawable) context
          .getResources()
          .getDrawable(DrawableRes.bubble9))
          .getBitmap();
        break;
      case 10:
        bitmap = ((BitmapDrawable) context
          .getResources()
          .getDrawable(DrawableRes.bubble10))
          .getBitmap();
        break;
      // Indices above 10, for example the eleventh bubble, fall back to the first bitmap.
      default:
        bitmap = ((BitmapDrawable) context
          .getResources()
          .getDrawable(DrawableRes.bubble1))
          .getBitmap();
        break;
      case 1:
        bitmap = ((BitmapDrawable) context
          .getResources()
          .getDrawable(DrawableRes.bubble1))
          .getBitmap();
    }

    return scaleBitmap(bitmap, bubble);
  }
  public Bitmap scaleBitmap(Bitmap bitmap, Bubble bubble) {
    int i;
    if (bubble != null) {
      i = scaleForSize(bubble.getSizeName());
    } else {
      i = scaleForSize(settings.getSize());
    }

    bitmap = Bitmap
      .createScaledBitmap(bitmap, i, i, true);
    return bitmap;
  }
  /**
   * The native width of the first bubble drawable is the medium size that every other size scales
   * from.
   */
  public final void measureBaseSize() {
    int i = ((BitmapDrawable) context
      .getResources()
      .getDrawable(DrawableRes.bubble1))
      .getBitmap()
      .getWidth();
    baseSize = i;
  }
  public final String randomSizeName() {
    // i from 0 to 9 maps in pairs: 1-2 tiny, 3-4 small, 5-6 medium, 7-8 large. Values 0 and 9 draw
    // again by recursion, so each size ends up with a quarter of the chances.
    int i = (int) (Math.random() * 10.0);
    return i > 0 && i <= 2
      ? context.getResources().getString(StringRes.sizeTiny)
      : i > 2 && i <= 4
      ? context.getResources().getString(StringRes.sizeSmall)
      : i > 4 && i <= 6
      ? context.getResources().getString(StringRes.sizeMedium)
      : i > 6 && i <= 8
      ? context.getResources().getString(StringRes.sizeLarge)
      : randomSizeName();
  }
  public void initialize() {
    BubbleSettings bubbleSettings = loadSettings();
    this.settings = bubbleSettings;
    // The default opacity of 0.9 gives 229 after truncation.
    this.paint.setAlpha((int) (bubbleSettings
      .getAlpha() * 255.0f));
    measureBaseSize();
    physics = new BubblePhysics(height, width, context, settings, baseSize);
    // A higher speed shortens the frame delay: speed 5 gives 30 and speed 10 gives 10.
    frameDelay = 50 - (4 * settings
      .getSpeed());
    createBubbles();
  }
  public final BubbleSettings loadSettings() {
    BubbleSettings bubbleSettings = new BubbleSettings();
    bubbleSettings.setColorEnabled(preferences
      .getBoolean("color", true));

    bubbleSettings.setShadowEnabled(preferences
      .getBoolean("shadow", true));

    bubbleSettings.setSize(preferences.getString("size", context
      .getResources()
      .getString(StringRes.sizeMedium)));

    bubbleSettings.setCount(preferences.getInt("number", 7));
    bubbleSettings.setAlpha(preferences.getFloat("alpha", 0.9F));
    bubbleSettings.setSpeed(preferences.getInt("speed", 5));
    return bubbleSettings;
  }
}
