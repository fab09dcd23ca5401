/*
 * Orders TargetDescriptor objects by the inner path value of each path, compared null-safely as
 * Comparable; arguments of any other type fail the casts.
 */
package talvatra;

import java.util.Comparator;

final class ComparableKeyComparator implements Comparator {
  public int compareByKey(TargetDescriptor m, TargetDescriptor m1) {
    return CompareUtils.compareNullSafe((Comparable) m.getPath().getPath(), (Comparable) m1.getPath().getPath());
  }

  public int compare(Object o, Object o1) {
    return compareByKey((TargetDescriptor) o, (TargetDescriptor) o1);
  }
}
