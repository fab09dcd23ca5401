package talvatra;

import java.util.Iterator;

/**
 * Walks two sorted {@link java.util.Iterator}s in step, pairing the items that the {@link talvatra.NodeTree} orders
 * as equal; an item without a partner is returned alone.
 */
final class SortedMergeIterator {
  private final Iterator first;
  private final Iterator second;
  private final NodeTree comparator;

  private TreeNodeBase current;
  private Object currentSecond;
  private TreeNodeBase pendingFirst;
  private Object pendingSecond;

  /**
   * Creates a new SortedMergeIterator, using custom NodeTree.
   *
   * @param first the first iterator (must be sorted by the NodeTree).
   * @param second the second iterator (must be sorted by the NodeTree).
   * @param comparator the NodeTree to use to get a sort order.
   */
  public SortedMergeIterator(Iterator first, Iterator second, NodeTree comparator) {
    Guard.requireNonNull(first);
    Guard.requireNonNull(second);
    Guard.requireNonNull(comparator);

    this.first = first;
    this.second = second;
    this.comparator = comparator;
  }

  public TreeNodeBase getFirst() {
    return current;
  }

  public Object getSecond() {
    return currentSecond;
  }

  /**
   * Returns false once both iterators are used up; otherwise sets the current pair.
   */
  public boolean advance() {
    // A pending item is one that was read but left unpaired last time, so it is reused rather than
    // read again.
    if (pendingFirst == null) {
      pendingFirst = this.first.hasNext() ? (TreeNodeBase) this.first.next() : null;
    }
    this.current = pendingFirst;

    if (this.pendingSecond == null) {
      this.pendingSecond = this.second.hasNext() ? this.second.next() : null;
    }
    this.currentSecond = pendingSecond;

    if (this.current == null && this.currentSecond == null) {
      return false; // end reached
    }
    if (this.current != null && this.currentSecond != null) {
      int relation = comparator.indexOf2(this.current, this.currentSecond);
      if (relation == 0) {
        this.pendingFirst = null;
        this.pendingSecond = null;
      } else if (relation < 0) {
        // The first item sorts earlier, so it is returned alone and the second item stays pending
        // for the next step.
        this.currentSecond = null;
        this.pendingFirst = null;
      } else {
        // The second item sorts earlier, so it is returned alone and the first item stays pending.
        this.current = null;
        this.pendingSecond = null;
      }
    } else {
      // One side is used up, so the remaining item is returned alone.
      this.pendingFirst = null;
      this.pendingSecond = null;
    }
    return true;
  }

}
