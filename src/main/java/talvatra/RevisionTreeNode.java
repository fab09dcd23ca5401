/*
 * Tree node for a history range that holds child range nodes and entry nodes in one child list.
 * Range children are cached per HistoryNode and kept ordered by their start node's size value.
 * addEntry inserts entries at the top, caps their number at the end node's entry count (the
 * start's while no end is set), and adds one trailing empty item when there are more events than
 * entries.
 */
package talvatra;

import java.util.HashMap;
import java.util.Map;

abstract class RevisionTreeNode extends IconNode {
  private final HistoryNode start;
  /**
   * Maps each HistoryNode to its child node, so getOrAddChild returns the same child for the same
   * key; its size also bounds the ordering scan.
   */
  private final Map nodeCache;
  private HistoryNode end;
  private int entryCount;
  /**
   * Set back to false after the first addEntry; clearChildren does not reset it.
   */
  private boolean firstUpdate;

  protected RevisionTreeNode(HistoryNode start) {
    this.start = start;
    this.nodeCache = new HashMap();
    this.firstUpdate = true;
  }

  public final HistoryNode getStart() {
    return start;
  }

  public final HistoryNode getEnd() {
    return end;
  }

  public final void setEnd(HistoryNode end) {
    this.end = end;
  }

  public final RevisionTreeNode getOrAddChild(HistoryNode child) {
    RevisionTreeNode existingChild = (RevisionTreeNode) nodeCache.get(child);

    if (existingChild == null) {
      existingChild = new EntryCountNode(child);

      int index;

      // sort children ascending by start node revision
      for (index = 0; index < nodeCache.size(); index++) {
        RevisionTreeNode otherChild = (RevisionTreeNode) getChildAt(index);
        int revisionDiff = CompareUtils.compareNullSafe(
            new Integer(otherChild.getStart().getNode().getSize()),
            new Integer(child.getNode().getSize()));

        if (revisionDiff > 0) {
          break;
        }
      }

      insertChild(index, existingChild);

      nodeCache.put(child, existingChild);
    }

    return existingChild;
  }

  public final void addEntry(NamedInfo entry) {
    insertChild(0, new TreeNodeDescriptor(entry));

    entryCount++;

    // The limits come from end once it is set, and from start before that.
    HistoryNode theEnd = end != null ? end : start;

    // drop the last entries while there are more than allowed
    while (entryCount > theEnd.getEntryCount()) {
      IconNode lastChild = (IconNode) getChildAt(getChildCount() - 1);

      if (lastChild instanceof EmptyIconItem) {
        // skip the trailing empty item
        lastChild = (IconNode) getChildAt(getChildCount() - 2);
      }

      // Fails unless the child about to be removed is an entry node.
      Guard.checkCondition(lastChild instanceof TreeNodeDescriptor);

      removeChild(lastChild);
      entryCount--;
    }

    // append an empty item if there are more events than entries
    if (theEnd.getEventCount() > theEnd.getEntryCount()) {
      // This check stops a second empty item from being appended.
      if (!(getChildAt(getChildCount() - 1) instanceof EmptyIconItem)) {
        insertChild(getChildCount(), new EmptyIconItem());
      }
    }

    if (firstUpdate) {
      expandNode();

      firstUpdate = false;
    }

    fireNodeChanged();
  }

  /**
   * Reloads the node, then drops the cached children and the entry count; firstUpdate stays as it
   * was.
   */
  public final void clearChildren() {
    reload();

    nodeCache.clear();
    entryCount = 0;
  }
}
