/*
 * Orders ChangeEntry objects by descending getTime2, negating a null-safe comparison of the boxed
 * values.
 */
package talvatra;

import java.util.Comparator;

class TimeDescendingComparator implements Comparator {

    final StatusCache comparator;
    TimeDescendingComparator(StatusCache comparator) {
      this.comparator = comparator;
    }

    public int compareEntries(ChangeEntry entry1, ChangeEntry entry2) {
      // Times 200 and 100 give a negative result, so the 200 entry sorts first.
      return -CompareUtils.compareNullSafe(new Long(entry1.getTime2()), new Long(entry2.getTime2()));
    }

    public int compare(Object one, Object two) {
      return compareEntries((ChangeEntry) one, (ChangeEntry) two);
    }

  }
