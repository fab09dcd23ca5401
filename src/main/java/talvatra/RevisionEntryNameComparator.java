/*
 * Orders ChangeEntry2 objects by name through CompareUtils.compareNullSafe, so entries with null
 * names still compare.
 */
package talvatra;

import java.util.Comparator;

/**
 * Compares two ChangeEntry using their name only.
 */
class RevisionEntryNameComparator implements Comparator {
  final RevisionDialog sorter;

  RevisionEntryNameComparator(RevisionDialog sorter) {
    this.sorter = sorter;
  }

  public int compareNames(ChangeEntry2 entry1, ChangeEntry2 entry2) {
    return CompareUtils.compareNullSafe(entry1.getName(), entry2.getName());
  }

  /**
   * Casts both arguments, so any element that is not a ChangeEntry2 fails with ClassCastException.
   */
  public int compare(Object o, Object o1) {
    return compareNames((ChangeEntry2) o, (ChangeEntry2) o1);
  }
}
