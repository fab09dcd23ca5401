/*
 * Exposes a rectangular window of another IntRangeChecker using 1-based coordinates. getMin and
 * getMax report the window's width and height, and isWithin shifts coordinates into the source
 * before asking it. The source's getMin bounds x and its getMax bounds y.
 */
package talvatra;

/**
 * A submatrix view on a larger range checker matrix.
 */
class SubMatrixView implements IntRangeChecker {

  private final IntRangeChecker source;

  private int minX;
  private int minY;
  private int maxX;
  private int maxY;

  public SubMatrixView(IntRangeChecker source) {

    this.source = source;
    // Starts by covering the whole source: x from 1 to source.getMin() and y from 1 to
    // source.getMax().
    setBounds(1, source.getMin(), 1, source.getMax());
  }

  public void setBounds(int x1, int x2, int y1, int y2) {

    // A lower bound one past the upper bound is allowed, giving an empty range of size 0.
    Guard.checkCondition(x1 >= 0 && x1 <= x2 + 1);
    Guard.checkCondition(x2 <= source.getMin());
    Guard.checkCondition(y1 >= 0 && y1 <= y2 + 1);
    Guard.checkCondition(y2 <= source.getMax());

    this.minX = x1;
    this.maxX = x2;
    this.minY = y1;
    this.maxY = y2;
  }

  public int getMin() {
    // For example, minX 3 and maxX 7 give a width of 5; minX equal to maxX + 1 gives 0.
    return maxX - minX + 1;
  }

  public int getMax() {
    return maxY - minY + 1;
  }

  public boolean isWithin(int x, int y) throws CancelException {
    Guard.checkCondition(x >= 1 && x <= maxX - minX + 1);
    Guard.checkCondition(y >= 1 && y <= maxY - minY + 1);
    // Adds minX - 2 to x and minY - 2 to y; for example, with minX 3, view x 1 becomes source x 2.
    return source.isWithin(minX + x - 2, minY + y - 2);
  }

  public int getMinX() {
    return minX;
  }

  public int getMaxX() {
    return maxX;
  }

  public int getMinY() {
    return minY;
  }

  public int getMaxY() {
    return maxY;
  }
}
