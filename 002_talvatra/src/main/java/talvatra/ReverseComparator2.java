package talvatra;

import java.util.Comparator;

/**
 * Orders entries by sort key, descending; null keys are handled by compareNullSafe.
 */
class ReverseComparator2 implements Comparator {

    final EntryListModel comparator;
    ReverseComparator2(EntryListModel comparator) {
      this.comparator = comparator;
    }

    public int compareEntries(ChangeEntry entry1, ChangeEntry entry2) {
      // Negating reverses order; this relies on compareNullSafe never returning Integer.MIN_VALUE.
      return -CompareUtils.compareNullSafe(entry1.getSortKey(), entry2.getSortKey());
    }

    public int compare(Object one, Object two) {
      return compareEntries((ChangeEntry) one, (ChangeEntry) two);
    }

  }
