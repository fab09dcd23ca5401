/*
 * Gathers summary data from a list of log entries: the sorted set of repositories, author names
 * and dates, how often each name occurs, and the longest lengths seen. compute rebuilds every
 * collection and maximum from scratch, so the getters reflect only the most recent call. The
 * getters return read-only views of the live sets, so a later compute also changes views handed
 * out earlier.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

public final class ChangeStatistics {
  private final SortedSet sortedPaths = new TreeSet();
  private final SortedSet sortedNames = new TreeSet();
  private final SortedSet sortedDates = new TreeSet();
  /**
   * Maps each name to the number of entries that carry it, as an Integer.
   */
  private final Map sortedPathsSet = new HashMap();

  private int maxPathLength;
  private int maxNameLength;
  /**
   * Set from the longest message text, not from any date.
   */
  private int maxDateLength;

  public int getMaxPathLength() {
    return maxPathLength;
  }

  public int getMaxNameLength() {
    return maxNameLength;
  }

  public int getMaxDateLength() {
    return maxDateLength;
  }

  public SortedSet getSortedPaths() {
    return Collections.unmodifiableSortedSet(sortedPaths);
  }

  public SortedSet getSortedNames() {
    return Collections.unmodifiableSortedSet(sortedNames);
  }

  /**
   * Takes a snapshot of the counted names and orders it with a CacheKeyComparator built on this
   * instance, so later compute calls do not change the returned list.
   */
  public List getNamesByFrequency() {
    List data = new ArrayList(sortedPathsSet.keySet());
    Collections.sort(data, new CacheKeyComparator(this));
    return Collections.unmodifiableList(data);
  }

  public SortedSet getSortedDates() {
    return Collections.unmodifiableSortedSet(sortedDates);
  }

  /**
   * All collections and maxima are reset first, so calling compute twice on the same list gives
   * the same result instead of doubled counts.
   */
  public void compute(List logEntries) {
    sortedPaths.clear();
    sortedNames.clear();
    sortedDates.clear();
    sortedPathsSet.clear();

    maxPathLength = 0;
    maxNameLength = 0;
    maxDateLength = 0;

    for (Iterator it = logEntries.iterator(); it.hasNext();) {
      LogEntry le = (LogEntry) it.next();

      Rankable file = le.getRepository();
      // Repositories, dates and names go into TreeSets without a comparator, so they are ordered
      // by natural ordering and duplicates collapse into one element.
      sortedPaths.add(file);
      maxPathLength = Math.max(maxPathLength, file.getName().length());

      Date date = le.getDate();
      if (date != null) {
        sortedDates.add(date);
      }

      String message = le.getMessage();
      if (message != null) {
        maxDateLength = Math.max(maxDateLength, message.length());
      }

      // Entries without a name add nothing to the name set, the counts or the name width.
      String name = le.getName();
      if (name != null) {
        sortedNames.add(name);
        countName(name);
        maxNameLength = Math.max(maxNameLength, name.length());
      }
    }
  }

  /**
   * Example: the first "ann" stores 1, and a second "ann" reads 1 and stores 2.
   */
  private void countName(String name) {
    Integer count = (Integer) sortedPathsSet.get(name);
    Integer newCount;
    if (count == null) {
      newCount = new Integer(1);
    } else {
      newCount = new Integer(count.intValue() + 1);
    }
    sortedPathsSet.put(name, newCount);
  }

  /**
   * Hands the live count map to package code, not a copy, so callers see and can change the counts
   * directly.
   */
  static Map frequenciesOf(ChangeStatistics statistics) {
    return statistics.sortedPathsSet;
  }

  public SortedSet getItems() {
    return getSortedPaths();
  }
}
