package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A set of longs that is represented by a set of ranges.
 */
public final class LongRangeSet implements Handler2 {
  /**
   * Inclusive ranges kept in ascending order. addRange merges overlapping and directly adjacent
   * ranges.
   */
  private final List ranges = new ArrayList();

  /**
   * @return true if the set is modified (the range is added) and false otherwise
   * (the set contained whole range beforehand).
   */
  public synchronized boolean addRange(long from, long to) {
    // An empty set simply takes the range.
    RevisionRange range = new RevisionRange(from, to);
    if (ranges.isEmpty()) {
      ranges.add(range);
      return true;
    }
    int index = Collections.binarySearch(ranges, range, new RangeComparator());
    if (index < 0) {
      index = -(index + 1);
    }
    // here index is the insertion point
    RevisionRange rightRange = (RevisionRange)ranges.get((index < ranges.size()) ? index : ranges.size() - 1);
    // If the range at the insertion point (or the last range) already covers the new range, the
    // set is unchanged.
    if (rightRange.getFrom() <= range.getFrom() && range.getTo() <= rightRange.getTo()) {
      return false;
    }
    ranges.add(index, range);
    // Merge with the left neighbour first. Then keep merging with the following ranges while they
    // touch. Example: {[1,3],[8,9]} plus [4,8] gives [1,9].
    boolean merged = mergeWithNext(index - 1);
    int newIndex = merged ? index - 1 : index;
    while (mergeWithNext(newIndex)) {
    }
    return true;
  }

  /**
   * @param fromRev first index in the range (inclusive).
   * @param toRev   last index in the range (inclusive).
   */
  public synchronized boolean removeRange(long fromRev, long toRev) {
    // first look up index of range, which contains fromRev
    int indexLeft = Collections.binarySearch(ranges, new RevisionRange(fromRev, fromRev), new RangeComparator());
    // The result is the index of the range at or before fromRev. It may be -1 when every range
    // lies after it.
    if (indexLeft < 0) {
      indexLeft = -(indexLeft + 1) - 1;
    }
    // second is the index of range, which contains toRev: if not found, then it's the index,
    // where we should insert the range, i.e. it's index of the nearest right range to toRev
    int indexRight = Collections.binarySearch(ranges, new RevisionRange(toRev, toRev), new RangeEndComparator());
    if (indexRight < 0) {
      indexRight = -(indexRight + 1);
    }
    if (indexLeft > indexRight) {
      return false;
    }

    // Ranges strictly between the left and right index lie fully inside the removed span.
    for (; indexLeft + 1 < indexRight; indexRight--) {
      ranges.remove(indexLeft + 1);
    }

    // Both ends lie in one range, which is split. Example: [1,10] minus [4,6] leaves [1,3],[7,10].
    // The right part is inserted first, so the left part lands in front of it.
    if (indexLeft == indexRight) {
      RevisionRange rangeOfIndex = (RevisionRange)ranges.get(indexLeft);
      ranges.remove(indexLeft);
      if (rangeOfIndex.getTo() > toRev) {
        RevisionRange revisionRange = new RevisionRange(toRev + 1L, rangeOfIndex.getTo());
        ranges.add(indexLeft, revisionRange);
      }
      if (rangeOfIndex.getFrom() < fromRev) {
        RevisionRange revisionRange = new RevisionRange(rangeOfIndex.getFrom(), fromRev - 1L);
        ranges.add(indexLeft, revisionRange);
      }
      return true;
    }
    // The range holding toRev keeps only the part after toRev.
    if (indexRight < ranges.size()) {
      RevisionRange rangeOfEnd = (RevisionRange)ranges.get(indexRight);
      if (rangeOfEnd.getFrom() <= toRev) {
        ranges.remove(indexRight);
        if (toRev < rangeOfEnd.getTo()) {
          RevisionRange revisionRange = new RevisionRange(toRev + 1L, rangeOfEnd.getTo());
          ranges.add(indexRight, revisionRange);
        }
      }
    }
    // The range holding fromRev keeps only the part before fromRev.
    if (indexLeft >= 0) {
      RevisionRange rangeOfStart = (RevisionRange)ranges.get(indexLeft);
      if (rangeOfStart.getTo() >= fromRev) {
        ranges.remove(indexLeft);
        if (rangeOfStart.getFrom() < fromRev) {
          RevisionRange revisionRange = new RevisionRange(rangeOfStart.getFrom(), fromRev - 1L);
          ranges.add(indexLeft, revisionRange);
        }
      }
    }
    return true;
  }

  /**
   * @param fromRev first index in the range (inclusive).
   * @param toRev   last index in the range (inclusive).
   * @return <code>true</code> if the whole range is contained in set and <code>false</code> otherwise.
   */
  public synchronized boolean containsRange(long fromRev, long toRev) {
    // An empty set contains nothing, not even an empty query.
    if (ranges.size() == 0) {
      return false;
    }

    RevisionRange revisionRange = new RevisionRange(fromRev, fromRev);
    int rangeIndex = Collections.binarySearch(ranges, revisionRange, new RangeComparator());
    if (rangeIndex < 0) {
      rangeIndex = -(rangeIndex + 1);
      rangeIndex--;
    }
    if (rangeIndex < 0) {
      return false;
    }
    if (rangeIndex >= ranges.size()) {
      rangeIndex = ranges.size() - 1;
    }
    RevisionRange containing = (RevisionRange)ranges.get(rangeIndex);

    // The whole query must fit in one range. Because adjacent ranges are merged, a query spanning
    // two ranges crosses a gap.
    return fromRev >= containing.getFrom() && toRev <= containing.getTo();
  }

  /**
   * Combines ranges index and index + 1 when they overlap or touch, e.g. [1,3] and [4,5] become
   * [1,5]. It reports whether it merged.
   */
  private boolean mergeWithNext(int index) {
    if (index < 0 || index >= ranges.size() - 1) {
      return false;
    }
    RevisionRange leftRange = (RevisionRange)ranges.get(index);
    RevisionRange rightRange = (RevisionRange)ranges.get(index + 1);
    Guard.checkCondition(rightRange.getFrom() >= leftRange.getFrom());
    if (leftRange.getTo() < rightRange.getFrom() - 1) { // - 1 because of unification of neighbor ranges
      return false;
    }
    ranges.remove(index);
    ranges.remove(index);
    long from = leftRange.getFrom();
    long to = Math.max(leftRange.getTo(), rightRange.getTo());
    ranges.add(index, new RevisionRange(from, to));
    return true;
  }

  /**
   * Both directions use the key "entries", so these names must stay identical.
   */
  public void visitFile(KeymapWriter writer) throws KeywordSubstitutionException {
    String entriesName = "entries";
    writer.setCollection(entriesName, ranges, KeymapType.OBJECT_TYPE);
  }

  public void visitDirectory(KeymapStore h) throws KeywordSubstitutionException {
    String entriesName = "entries";
    h.getCollection(entriesName, ranges, KeymapType.OBJECT_TYPE);
  }
}
