/*
 * Records one line inserted into or deleted from a TextBlockList at an index, and can apply or
 * revert that edit. The root's listeners are told each time, with the line as the new value on
 * insert and as the old value on delete. Reverting swaps the two operations, so reverting an
 * insert deletes.
 */
package talvatra;

public final class LineChange {
  private final boolean insert;

  private final TextBlockLine line;

  private final int index;

  private final TextBlockList lineOwner;

  public LineChange(final TextBlockLine line, final int item, final TextBlockList b,
                    final boolean source) {
    Guard.requireNonNull(line);
    Guard.checkCondition(item >= 0);
    Guard.requireNonNull(b);

    this.line = line;
    index = item;
    lineOwner = b;

    // The source flag picks the kind of change: true records an insert and false records a delete.
    insert = source;
  }

  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append(insert ? "insert: " : "delete: ");
    sb.append("index = ");
    sb.append(index);
    sb.append(", line = ");
    sb.append(DebugDump.dump(line));
    return sb.toString();
  }

  public void apply(final TextBlockRoot root) {
    if (insert) {
      doInsert(root);
    }
    else {
      doDelete(root);
    }
  }

  public void revert(final TextBlockRoot root) {
    if (insert) {
      doDelete(root);
    }
    else {
      doInsert(root);
    }
  }

  /**
   * Returns true only for the opposite kind at the same index with the very same line object
   * (identity, not equals), for example an insert of L at 3 against a delete of L at 3.
   */
  public boolean isInverseOf(final LineChange p) {
    Guard.requireNonNull(p);
    return insert == !p.insert && index == p.index && line == p.line;
  }

  public boolean differsInIndex(final LineChange p) {
    return index != p.index;
  }

  private void doInsert(final TextBlockRoot root) {
    lineOwner.insert(line, index);
    root.notifyListeners(line, null, this);
  }

  private void doDelete(final TextBlockRoot root) {
    // If the owner does not hold the line, remove returns null and the guard fails before any
    // listener is told.
    Guard.requireNonNull(lineOwner.remove(line));
    root.notifyListeners(null, line, this);
  }
}
