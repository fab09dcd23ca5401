package talvatra;

/**
 * A matrix of two sequences: getMin() is the length of the first, getMax() of the second, and
 * isWithin(x, y) tells whether element x of the first matches element y of the second.
 */
public interface IntRangeChecker {
  int getMin();

  int getMax();

  boolean isWithin(int x, int y) throws CancelException;
}
