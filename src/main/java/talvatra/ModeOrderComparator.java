/*
 * Sorts fragment change types by a fixed rank through one shared, stateless instance that any sort
 * can reuse. For example, REMOVED compared with ADDED gives 1, and REMOVED compared with CHANGED
 * gives -1.
 */
package talvatra;

import java.util.Comparator;

/**
 * Orders ADDED before REMOVED before CHANGED; any other value fails the condition check.
 */
final class ModeOrderComparator implements Comparator {
  public static final ModeOrderComparator INSTANCE = new ModeOrderComparator();

  public int compare(Object o1, Object o2) {
    final FragmentChangeType mode1 = (FragmentChangeType) o1;
    final FragmentChangeType mode2 = (FragmentChangeType) o2;

    if (mode1 == FragmentChangeType.ADDED) {
      if (mode2 == FragmentChangeType.ADDED) {
        return 0;
      }
      return -1;
    } else if (mode1 == FragmentChangeType.REMOVED) {
      if (mode2 == FragmentChangeType.ADDED) {
        return 1;
      }
      if (mode2 == FragmentChangeType.REMOVED) {
        return 0;
      }
      return -1;
    } else if (mode1 == FragmentChangeType.CHANGED) {
      if (mode2 == FragmentChangeType.CHANGED) {
        return 0;
      }
      // CHANGED ranks last, so any other second argument gives 1. CHANGED compared with ADDED
      // gives 1.
      return 1;
    } else {
      // Reached only when the first argument is none of the three modes, including null.
      Guard.checkCondition(false);
      return 0;
    }
  }
}
