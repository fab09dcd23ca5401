/*
 * Raw Comparator that orders Fetcher objects by the path of their source, using a null-safe
 * comparison of the paths.
 */
package talvatra;

import java.util.Comparator;

class SourcePathComparator implements Comparator {
  final MergeInfoIndex sorter;

  SourcePathComparator(MergeInfoIndex sorter) {
    this.sorter = sorter;
  }

  public int compareByKey(Fetcher node1, Fetcher node2) {
    Object key1 = node1.getSource().getPath();
    Object key2 = node2.getSource().getPath();
    // Elements must be Fetchers with non-null sources whose paths are Comparable. Otherwise a
    // ClassCastException or NullPointerException is thrown.
    return CompareUtils.compareNullSafe((Comparable) key1, (Comparable) key2);
  }

  public int compare(Object o1, Object o2) {
    return compareByKey((Fetcher) o1, (Fetcher) o2);
  }
}
