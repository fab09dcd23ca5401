package talvatra;

import java.util.List;

/**
 * Utility class for performing binary search on lists.
 */
public class BinarySearchUtil {
  /**
   * Returns null when nothing matches, and also when the matching element is null.
   */
  public static Object find(List list, Scorer c) {
    int idx = binarySearch(list, c);
    return idx >= 0 ? list.get(idx) : null;
  }

  /**
   * The list must be sorted for the scorer. A negative score means the target lies later. On a
   * miss it returns -(insertion point + 1). Example: low = 2 gives -3.
   */
  public static int binarySearch(List list, Scorer c) {
    int low = 0;
    int high = list.size() - 1;

    while (low <= high) {
      int mid = (low + high) >> 1;
      Object midVal = list.get(mid);
      int cmp = c.score(midVal);

      if (cmp < 0)
        low = mid + 1;
      else if (cmp > 0)
        high = mid - 1;
      else
        return mid; // key found
    }
    return -(low + 1); // key not found.
  }
}
