package talvatra;

final class MyersDiffState extends DiffBase {
  private int diagonal;
  private int endX;
  private int endY;

  public MyersDiffState(int x, int y) {
    // The buffer holds x + y diagonals.
    super(new IntRangeArray(x + y));
  }

  protected int nextX(IntRangeArray arr, int k, int d) {
    return (k - diagonal == d || k - diagonal != -d && arr.get(k + 1) > arr.get(k - 1)) ? arr.get(k - 1) : arr.get(k + 1) - 1;
  }

  protected int slide(IntRangeChecker checker, int x, int y) throws CancelException {
    // Walks backward along a diagonal while points stay within range, so the snake runs toward the
    // origin.
    for (; x > 0 && y > 0 && checker.isWithin(x, y); --x, --y) ;
    return x;
  }

  protected final void seed(IntRangeChecker checker, IntRangeArray arr) {
    endX = checker.getMin();
    endY = checker.getMax();
    // Diagonals are indexed relative to the end diagonal. For endX 5 and endY 3, the base is 2.
    diagonal = endX - endY;
    arr.setBase(diagonal);
    arr.set(diagonal - 1, endX);
  }

  /**
   * Manhattan distance left to the end point.
   */
  public int remainingCost(int k) {
    return endX - xAt(k) + endY - yAt(k);
  }
}
