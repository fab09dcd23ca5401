/*
 * Node in a revision history tree, linked to its parent and holding its children in insertion
 * order. Each node wraps a RevisionItem built from the message source and the entry's revision.
 * minRevision tracks the lowest revision among children whose path equals this node's path.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

final class HistoryNode2
{
  private final LogEntryData context;
  private final HistoryNode2 parent;
  private final List children;
  private final RevisionItem info;
  private long minRevision;
  private final boolean root;

  public HistoryNode2(LogEntryData context,
                     Handler3 messageSource,
                     HistoryNode2 parent,
                     boolean root)
  {
    this.context = context;
    this.parent = parent;
    this.root = root;
    info = new RevisionItem(messageSource, context.getRevision());
    children = new ArrayList();
    // Long.MAX_VALUE marks no child on the same path yet, so the first such child sets it.
    minRevision = Long.MAX_VALUE;
  }

  public String toString()
  {
    return info.toString();
  }

  public LogEntryData getContext()
  {
    return context;
  }

  public List getChildren()
  {
    return children;
  }

  public RevisionItem getInfo()
  {
    return info;
  }

  public long getMinRevision()
  {
    return minRevision;
  }

  public HistoryNode2 getParent()
  {
    return parent;
  }

  public boolean isRoot()
  {
    return root;
  }

  public void addChild(HistoryNode2 child)
  {
    children.add(child);

    // Only children on the same path count: with such children at revisions 12 and 7, minRevision
    // is 7, and a child on another path leaves it unchanged.
    if (child.getInfo().getPath().equals(info.getPath()))
    {
      minRevision = Math.min(minRevision, child.getInfo().getRevision());
    }
  }
}
