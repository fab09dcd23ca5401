package talvatra;

import java.awt.Rectangle;

/**
 * A rectangle that is used for placing.
 * Must be valid by definition.
 */
public final class PlacedRect {
  /**
   * Immutable integer rectangle stored as left, right, top and bottom edges. It offers an
   * intersection that returns null when there is no overlap, and an overlap-area query. The edges
   * are read through package-level static accessors, each of which exists under two names.
   */
  private final int left;
  private final int right;
  private final int top;
  private final int bottom;

  public PlacedRect(int left, int right, int top, int bottom) {
    // The public constructor rejects empty or inverted rectangles, so width and height are at
    // least 1.
    Guard.checkCondition(right > left);
    Guard.checkCondition(bottom > top);

    this.left = left;
    this.right = right;
    this.top = top;
    this.bottom = bottom;
  }

  public PlacedRect intersect(PlacedRect other) {
    Guard.requireNonNull(other);
    final int intersectionLeft = Math.max(left, other.left);
    final int intersectionRight = Math.min(right, other.right);
    final int intersectionTop = Math.max(top, other.top);
    final int intersectionBottom = Math.min(bottom, other.bottom);
    // Example: left 0 right 10 top 0 bottom 10 with left 5 right 15 top 8 bottom 20 gives left 5,
    // right 10, top 8, bottom 10. Rectangles that only touch, where one right edge of 10 meets a
    // left edge of 10, give null rather than an empty rectangle.
    if (intersectionLeft >= intersectionRight
        || intersectionTop >= intersectionBottom) {
      return null;
    }
    return new PlacedRect(intersectionLeft, intersectionRight, intersectionTop, intersectionBottom);
  }

  public int intersectionArea(int x, int y, int width, int height) {
    // The x, y, width and height arguments become edge ranges, so x 5 with width 10 is compared as
    // 5 to 15. The result is the product of the horizontal and vertical overlap lengths.
    int dx = RangeUtil.overlapLength(left, right, x, x + width);
    int dy = RangeUtil.overlapLength(top, bottom, y, y + height);
    return dx * dy;
  }

  static int getLeft(PlacedRect rect) {
    return rect.left;
  }

  static int getTop(PlacedRect rect) {
    return rect.top;
  }

  static int left(PlacedRect rect) {
    return getLeft(rect);
  }

  static int top(PlacedRect rect) {
    return getTop(rect);
  }

  /**
   * This constructor checks nothing, so a Rectangle with zero or negative width or height gives
   * right <= left or bottom <= top.
   */
  PlacedRect(Rectangle rectangle) {
    this.left = rectangle.x;
    this.right = rectangle.x + rectangle.width;
    this.top = rectangle.y;
    this.bottom = rectangle.y + rectangle.height;
  }

  static int getRight(PlacedRect rect) {
    return rect.right;
  }

  static int getBottom(PlacedRect rect) {
    return rect.bottom;
  }

  static int right(PlacedRect rect) {
    return getRight(rect);
  }

  static int bottom(PlacedRect rect) {
    return getBottom(rect);
  }

}
