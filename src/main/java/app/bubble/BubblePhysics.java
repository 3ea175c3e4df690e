/*
 * Advances a set of bubbles by one update inside a width-by-height arena. update first runs
 * resolveCollisions on the whole array. It then moves each bubble whose start delay has passed,
 * speeding it up slightly, keeping it inside the walls with constrainToArena and, when colours are
 * enabled, ageing it towards a colour change. A collision swaps speed along the line between two
 * bubbles, damps it, then steps the pair apart. The class remembers which bubbles take part in
 * collisions and whether all of them have settled, so each call builds on the earlier ones.
 */
package app.bubble;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import res.DrawableRes;
import res.StringRes;

public class BubblePhysics {
  /**
   * Native width of the bubble bitmap; scaleForSize derives every pixel size from it.
   */
  public int baseSize;
  public float height;
  /**
   * Bubbles checked against each other in the current call. This is the settled subset until all
   * have settled, then the full array passed in.
   */
  public Bubble[] bubbles;
  /**
   * Becomes true once every bubble has settled and is not cleared here; from then on
   * resolveCollisions skips the subset copy.
   */
  public boolean initialized;
  /**
   * A third of the arena diagonal. For example, 1080 by 1920 gives a diagonal of about 2203, so
   * this is about 734.
   */
  public float maxRadius;
  public float width;
  public Context context;
  public BubbleSettings settings;
  public BubblePhysics(float height, float width,

    Context ctx, BubbleSettings settings, int basesize
  ) {
    baseSize = basesize;
    this.height = height;
    this.width = width;
    context = ctx;
    this.settings = settings;
    double sqrt = Math.sqrt(width * width + height * height);
    maxRadius = (float) sqrt / 3.0f;
    initialized = false;
  }
  // After a while a bubble switches to another random colour.
  public void updateAge(Bubble bubble) {
    // A change happens only at age 1500 or above. The new bitmap is scaled from the bubble's own
    // size name, so the stored radius still matches it.
    if (bubble.getAge() >= 1500) {
      bubble.setAge(0);
      int i = 0;
      // Yields 1 to 10.
      while (i > 10 | i == 0) {
        i = (int) (Math.random() * 11.0);
      }

      Bitmap temp2;
      Bitmap temp;
      switch (i) {
        default:
          return;
        case 1:
          temp = ((BitmapDrawable) context
            .getResources()
            .getDrawable(DrawableRes.bubble1))
            .getBitmap();

          temp2 = scaleBitmap(temp, bubble);
          break;
        case 2:
          temp = ((BitmapDrawable) context
            .getResources()
            .getDrawable(DrawableRes.bubble2))
            .getBitmap();

          temp2 = scaleBitmap(temp, bubble);
          break;
        case 3:
          temp = ((BitmapDrawable) context
            .getResources()
            .getDrawable(DrawableRes.bubble3))
            .getBitmap();

          temp2 = scaleBitmap(temp, bubble);
          break;
        case 4:
          temp = ((BitmapDrawable) context
            .getResources()
            .getDrawable(DrawableRes.bubble4))
            .getBitmap();

          temp2 = scaleBitmap(temp, bubble);
          break;
        case 5:
          temp = ((BitmapDrawable) context
            .getResources()
            .getDrawable(DrawableRes.bubble5))
            .getBitmap();

          temp2 = scaleBitmap(temp, bubble);
          break;
        case 6:
          temp = ((BitmapDrawable) context
            .getResources()
            .getDrawable(DrawableRes.bubble6))
            .getBitmap();

          temp2 = scaleBitmap(temp, bubble);
          break;
        case 7:
          temp = ((BitmapDrawable) context
            .getResources()
            .getDrawable(DrawableRes.bubble7))
            .getBitmap();

          temp2 = scaleBitmap(temp, bubble);
          break;
        case 8:
          temp = ((BitmapDrawable) context
            .getResources()
            .getDrawable(DrawableRes.bubble8))
            .getBitmap();

          temp2 = scaleBitmap(temp, bubble);
          break;
        case 9:
          temp = ((BitmapDrawable) context
            .getResources()
            .getDrawable(DrawableRes.bubble9))
            .getBitmap();

          temp2 = scaleBitmap(temp, bubble);
          break;
        case 10:
          temp = ((BitmapDrawable) context
            .getResources()
            .getDrawable(DrawableRes.bubble10))
            .getBitmap();

          temp2 = scaleBitmap(temp, bubble);
          break;
      }

      bubble.setBitmap(temp2);
    } else {
      bubble.setAge(1 + bubble.getAge());
    }
  }
  /**
   * Works in three phases per call. It marks bubbles that no longer overlap any other as settled,
   * chooses which bubbles may collide, then handles each overlapping pair of entered bubbles by
   * changing both velocities and stepping them apart.
   */
  public void resolveCollisions(Bubble[] bubbleArray) {
    // A bubble is settled once it no longer overlaps any other bubble.
    for (int first = 0; first < bubbleArray.length; first++) {
      if (!bubbleArray[first].isSettled()) {
        // Counts the other bubbles this one is clear of; reaching length - 1 means it is clear of
        // all of them. Once set, settled is never cleared here.
        int separated = 0;
        for (int second = 0; second < bubbleArray.length; second++) {
          // Strictly greater, so bubbles that exactly touch still count as overlapping.
          if (first != second && (bubbleArray[first].getX() - bubbleArray[second].getX())
            * (bubbleArray[first].getX() - bubbleArray[second].getX())
            + (bubbleArray[first].getY() - bubbleArray[second].getY())
            * (bubbleArray[first].getY() - bubbleArray[second].getY())
            > (bubbleArray[first].getRadius() + bubbleArray[second].getRadius())
            * (bubbleArray[first].getRadius() + bubbleArray[second].getRadius()))
          {
            separated++;
          }
        }
        // A lone bubble needs length - 1 = 0 clear neighbours, so it settles on the first call.
        if (separated >= bubbleArray.length - 1) {
          bubbleArray[first].setSettled(true);
        }
      }
    }
    // Until every bubble has settled, only the settled ones take part in collisions.
    if (!initialized) {
      // Counting first sizes the array exactly. For example, 7 bubbles with 3 settled give a
      // 3-element array, filled in the original order.
      int settledCount = 0;
      for (int index = 0; index < bubbleArray.length; index++) {
        if (bubbleArray[index].isSettled()) {
          settledCount++;
        }
      }
      bubbles = new Bubble[settledCount];
      int copied = 0;
      for (int index = 0; index < bubbleArray.length; index++) {
        if (bubbleArray[index].isSettled()) {
          bubbles[copied] = bubbleArray[index];
          copied = copied + 1;
        }
      }

      // Copying all of them means all have settled. Later calls then use bubbleArray itself.
      if (copied == bubbleArray.length) {
        initialized = true;
      }
    } else {
      bubbles = bubbleArray;
    }

    int length = bubbles.length;
    for (int i = 0; i < length; i++) {
      for (int k = i + 1; k < length; k++) {
        // A bubble below the edge is not yet held by the walls, so it rises in without colliding.
        if (!bubbles[i].isEntered() || !bubbles[k].isEntered()) continue;
        float x1 = bubbles[i].getX();
        float y1 = bubbles[i].getY();
        float x2 = bubbles[k].getX();
        float y2 = bubbles[k].getY();
        float r1 = bubbles[i].getRadius();
        float r2 = bubbles[k].getRadius();
        // Differences of centres, since x + r and y + r give the centre of a bitmap drawn at x, y.
        float dx = x1 + r1 - (x2 + r2);
        float dy = y1 + r1 - (y2 + r2);
        float radiusSum = r1 + r2;
        float minDistanceSquared = radiusSum * radiusSum;
        // Comparing squares avoids a square root, and equality counts as a hit. For example, radii
        // 20 and 30 give a threshold of 2500.
        if (!(dx * dx + dy * dy > minDistanceSquared)) {
          float vx1 = bubbles[i].getVelocity().getX();
          float vy1 = bubbles[i].getVelocity().getY();
          float vx2 = bubbles[k].getVelocity().getX();
          float vy2 = bubbles[k].getVelocity().getY();

          // New velocity of the first bubble, damped to 80 %.
          float normalX1 = (x1 - x2) / (bubbles[i].getRadius() + bubbles[k].getRadius());
          // The normal is the position offset divided by the radius sum, not by the measured
          // distance.
          float deltaY1 = y1 - y2;
          float normalY1 = deltaY1 / (bubbles[i].getRadius() + bubbles[k].getRadius());
          // When deltaY1 is zero this float division gives an infinite or NaN value instead of
          // throwing; the two tangent lines below then ignore it.
          float slope1 = (-1.0f - x1 + x2) / deltaY1;
          double slopeNorm1 = slope1 * slope1 + 1.0f;
          // Level centres give a vertical tangent.
          float tangentX1 = deltaY1 == 0 ? 0f : (float) (1.0 / Math.sqrt(slopeNorm1));
          float tangentY1 = deltaY1 == 0 ? 1f : (float) (slope1 / Math.sqrt(slopeNorm1));
          // The normal part comes from the other bubble's velocity and the tangent part from this
          // bubble's own, so the pair trade speed along the line between them. The result is then
          // scaled by 0.8.
          float normalSpeed1 = vx2 * normalX1 + vy2 * normalY1;
          float tangentSpeed1 = vx1 * tangentX1 + vy1 * tangentY1;
          bubbles[i]
            .getVelocity()
            .setX((float) ((normalX1 * normalSpeed1 + tangentX1 * tangentSpeed1) * 0.8));
          bubbles[i]
            .getVelocity()
            .setY((float) ((normalSpeed1 * normalY1 + tangentSpeed1 * tangentY1) * 0.8));

          // New velocity of the second bubble, damped to 80 %.
          float normalX2 = (x2 - x1) / (bubbles[i].getRadius() + bubbles[k].getRadius());
          // Mirrors the first calculation with the roles swapped. It reads vx1 and vy1, which were
          // saved before the first bubble's velocity was overwritten.
          float deltaY2 = y2 - y1;
          float normalY2 = deltaY2 / (bubbles[i].getRadius() + bubbles[k].getRadius());
          float slope2 = (-1.0f - x2 + x1) / deltaY2;
          double slopeNorm2 = slope2 * slope2 + 1.0f;
          float tangentX2 = deltaY2 == 0 ? 0f : (float) (1.0 / Math.sqrt(slopeNorm2));
          float tangentY2 = deltaY2 == 0 ? 1f : (float) (slope2 / Math.sqrt(slopeNorm2));
          float normalSpeed2 = vx1 * normalX2 + vy1 * normalY2;
          float tangentSpeed2 = vx2 * tangentX2 + vy2 * tangentY2;
          bubbles[k]
            .getVelocity()
            .setX((float) ((normalX2 * normalSpeed2 + tangentX2 * tangentSpeed2) * 0.8));
          bubbles[k]
            .getVelocity()
            .setY((float) ((normalSpeed2 * normalY2 + tangentSpeed2 * tangentY2) * 0.8));

          // Move both bubbles apart until they no longer overlap.
          while ((bubbles[i].getX() + r1 - (bubbles[k].getX() + r2))
            * (bubbles[i].getX() + r1 - (bubbles[k].getX() + r2))
            + (bubbles[i].getY() + r1 - (bubbles[k].getY() + r2))
            * (bubbles[i].getY() + r1 - (bubbles[k].getY() + r2)) < minDistanceSquared)
          {
            // Reflecting before each step turns back a bubble sitting on or past a wall, so the
            // pair separates inward. The loop tests < while the hit test used <=, so a pair that
            // exactly touches gets new velocities but is not stepped.
            reflectAtWalls(bubbles[i]);
            reflectAtWalls(bubbles[k]);

            bubbles[i].setX(bubbles[i].getX() + bubbles[i].getVelocity().getX());
            bubbles[i].setY(bubbles[i].getY() + bubbles[i].getVelocity().getY());

            bubbles[k].setX(bubbles[k].getX() + bubbles[k].getVelocity().getX());
            bubbles[k].setY(bubbles[k].getY() + bubbles[k].getVelocity().getY());
          }
        }
      }
    }
  }
  /**
   * Collisions are resolved before any bubble moves, using the positions left by the previous
   * call.
   */
  public void update(Bubble[] bubbleArray) {
    resolveCollisions(bubbleArray);
    for (int k = 0; k < bubbleArray.length; k++) {
      // Delay counts up from its start value, and the bubble stays put until it passes 410.
      // Starting at 400, it waits 11 calls and moves on the 12th.
      if (bubbleArray[k].getDelay() > 410) {
        // Speed grows by 0.25 % per moving update, which roughly doubles it in 278 updates.
        // Collisions (0.8) and walls (0.85) bring it back down.
        bubbleArray[k]
          .getVelocity()
          .setX((float) (1.0025 * bubbleArray[k]
            .getVelocity()
            .getX()));
        bubbleArray[k]
          .getVelocity()
          .setY((float) (bubbleArray[k]
            .getVelocity()
            .getY() * 1.0025));

        bubbleArray[k].setX(bubbleArray[k]
            .getX() + bubbleArray[k]
            .getVelocity()
            .getX());
        bubbleArray[k].setY(bubbleArray[k]
            .getY() + bubbleArray[k]
            .getVelocity()
            .getY());

        // Walls are applied right after the move, so a bubble that stepped outside is brought back
        // within the same update.
        constrainToArena(bubbleArray[k]);
        if (settings.isColorEnabled()) {
          updateAge(bubbleArray[k]);
        }
      } else {
        bubbleArray[k]
          .setDelay(1 + bubbleArray[k].getDelay());
      }
    }
  }
  /**
   * Matches the name against the localized resource strings. For example, baseSize 100 gives 120
   * for large, 100 for medium, 80 for small and 60 for tiny; any other name also gives 100.
   */
  public int scaleForSize(String s) {
    if (s.equals(context.getResources().getString(StringRes.sizeLarge))) {
      return (int) ((double) baseSize * 1.2);
    }
    if (s.equals(context.getResources().getString(StringRes.sizeMedium))) {
      return baseSize;
    }
    if (s.equals(context.getResources().getString(StringRes.sizeSmall))) {
      return (int) ((double) baseSize * 0.8);
    }
    if (s.equals(context.getResources().getString(StringRes.sizeTiny))) {
      return (int) ((double) baseSize * 0.6);
    }
    return baseSize;
  }

  /**
   * One percent of maxRadius, used as the speed unit for starting velocities; about 7.34 in the
   * 734 example.
   */
  public float getRadius() {
    return (float) ((double) maxRadius * 0.010);
  }
  /**
   * Positions are corners, so the limits -r and width - r keep the centre between 0 and width. Up
   * to half of a bubble may pass an edge.
   */
  public void constrainToArena(Bubble bubble) {
    if (bubble.isEntered()) {
      // Only a bubble moving out through a wall is turned back.
      if (bubble.getX() <= -bubble.getRadius() && bubble.getVelocity().getX() < 0 || bubble
        .getX() >= width - bubble.getRadius() && bubble.getVelocity().getX() > 0)
      {
        // Checking the direction stops a bubble that is already heading back from being flipped
        // outward again on the next update.
        bubble
          .getVelocity()
          .setX((float) (-bubble
            .getVelocity()
            .getX() * 0.85));
      }
      if (bubble.getY() <= -bubble.getRadius() && bubble.getVelocity().getY() < 0 || bubble
        .getY() >= height - bubble.getRadius() && bubble.getVelocity().getY() > 0)
      {
        bubble
          .getVelocity()
          .setY((float) (-bubble
            .getVelocity()
            .getY() * 0.85));
      }
      // Steps along the inward velocity, stopping at the wall, so the bubble is back inside the
      // horizontal limits even when it does not move.
      while (!(bubble
        .getX() >= -bubble
        .getRadius()) || !(bubble
        .getX() <= width - bubble
        .getRadius()))
      {
        // The clamp bounds the new value, so for finite positions a single pass ends the loop.
        bubble.setX(Math.max(-bubble.getRadius(), Math.min(width - bubble.getRadius(), bubble
          .getX() + bubble
          .getVelocity()
          .getX())));
      }
      while (!(bubble
        .getY() >= -bubble
        .getRadius()) || !(bubble
        .getY() <= height - bubble
        .getRadius()))
      {
        bubble.setY(Math.max(-bubble.getRadius(), Math.min(height - bubble.getRadius(), bubble
          .getY() + bubble
          .getVelocity()
          .getY())));
      }
    } else {
      // A bubble counts as entered once it is fully inside the arena.
      if (bubble.getX() > -bubble.getRadius()
        && bubble.getX() < width - bubble.getRadius()
        && bubble.getY() > -bubble.getRadius()
        && bubble.getY() < height - bubble.getRadius())
      {
        // Until then no wall applies, which lets a bubble start at y = height, below the bottom
        // edge, and rise in.
        bubble.setEntered(true);
      }
    }
  }
  /**
   * Unlike constrainToArena, this flips on position alone, whatever the direction, and damps to 90
   * %. It runs on every pass of the separation loop.
   */
  public void reflectAtWalls(Bubble bubble) {
    if (bubble.getX() <= -bubble.getRadius() || bubble
      .getX() >= width - bubble.getRadius())
    {
      bubble
        .getVelocity()
        .setX((float) (-bubble
          .getVelocity()
          .getX() * 0.9));
    }
    if (bubble.getY() <= -bubble.getRadius() || bubble
      .getY() >= height - bubble.getRadius())
    {
      bubble
        .getVelocity()
        .setY((float) (-bubble
          .getVelocity()
          .getY() * 0.9));
    }
  }
  /**
   * Produces a filtered square bitmap with side scaleForSize; a null bubble uses the size from
   * settings. For example, a tiny bubble with baseSize 100 gets 60 by 60.
   */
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
}
