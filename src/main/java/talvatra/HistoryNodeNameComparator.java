package talvatra;

import java.util.Comparator;

final class HistoryNodeNameComparator implements Comparator {
  public int compareNodes(HistoryNode2 o1, HistoryNode2 o2) {
    // Only the names may be null. The nodes and their info are dereferenced without a check.
    return CompareUtils.compareNullSafe(
      o1.getInfo().getPath().getName(),
      o2.getInfo().getPath().getName());
  }

  public int compare(final Object o1, final Object o2) {
    return this.compareNodes((HistoryNode2) o1, (HistoryNode2) o2);
  }
}
