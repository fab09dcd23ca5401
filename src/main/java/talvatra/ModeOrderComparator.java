package talvatra;

import java.util.Comparator;

/**
 * Orders ADDED before REMOVED before CHANGED; any other value fails the condition check.
 */
final class ModeOrderComparator implements Comparator {
  public static final ModeOrderComparator INSTANCE = new ModeOrderComparator();

  public int compare(Object o1, Object o2) {
    final ChangeType2 mode1 = (ChangeType2) o1;
    final ChangeType2 mode2 = (ChangeType2) o2;

    if (mode1 == ChangeType2.ADDED) {
      if (mode2 == ChangeType2.ADDED) {
        return 0;
      }
      return -1;
    } else if (mode1 == ChangeType2.REMOVED) {
      if (mode2 == ChangeType2.ADDED) {
        return 1;
      }
      if (mode2 == ChangeType2.REMOVED) {
        return 0;
      }
      return -1;
    } else if (mode1 == ChangeType2.CHANGED) {
      if (mode2 == ChangeType2.CHANGED) {
        return 0;
      }
      return 1;
    } else {
      Guard.checkCondition(false);
      return 0;
    }
  }
}
