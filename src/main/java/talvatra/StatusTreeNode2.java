/*
 * Node of a tree mirroring repository paths: each node knows its parent and path, holds child
 * nodes and RevisionItem2 entries, and derives a ModificationState from them. getSelectedItems
 * returns the child nodes and getItems the entries, both as unmodifiable views. The status is
 * cached and computed lazily; addItem and addChild clear only this node's cache. sortRecursively
 * orders entries and children with NameLabelProvider throughout the subtree.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

final class StatusTreeNode2 implements EntryListSource {
  public static StatusTreeNode2 createRoot() {
    // The root has no parent and uses RepositoryPath.ROOT.
    return new StatusTreeNode2(null, RepositoryPath.ROOT);
  }

  public static StatusTreeNode2 createChild(RepositoryPath path, StatusTreeNode2 directory) {
    return new StatusTreeNode2(directory, path);
  }

  private StatusTreeNode2(StatusTreeNode2 directory, RepositoryPath path) {
    Guard.requireNonNull(path);

    parent = directory;
    this.path = path;
  }

  public List getSelectedItems() {
    return Collections.unmodifiableList(childNodes);
  }

  public List getItems() {
    return Collections.unmodifiableList(items);
  }

  public String getName() {
    // The root is named "." rather than by its path name.
    return path.isRoot() ? "." : path.getName();
  }

  public StatusTreeNode2 getParent() {
    return parent;
  }

  public RepositoryPath getValue() {
    return path;
  }

  public ModificationState getStatus() {
    if (cachedStatus == null) {
      cachedStatus = computeStatus();
    }

    return cachedStatus;
  }

  public void addItem(RevisionItem2 item) {
    // The item must already name this node as its working copy; the node does not set that link
    // itself.
    Guard.checkCondition(item.getWorkingCopy() == this);

    items.add(item);
    cachedStatus = null;
  }

  public void addChild(StatusTreeNode2 child) {
    // The child must have been created with this node as parent, e.g. via createChild(path, this).
    Guard.checkCondition(child.parent == this);

    childNodes.add(child);
    cachedStatus = null;
  }

  public void sortRecursively() {
    Collections.sort(items, NameLabelProvider.create());
    Collections.sort(childNodes, NameLabelProvider.create());

    for (Iterator children = childNodes.iterator(); children.hasNext();) {
      StatusTreeNode2 child = (StatusTreeNode2) children.next();
      child.sortRecursively();
    }
  }

  /**
   * A pending own entry wins: MODIFIED if any entry's revision value is pending, else
   * INHERITED_MODIFIED if any child reports anything but NO_CHANGES, else NO_CHANGES. A child that
   * is only INHERITED_MODIFIED still makes its parent INHERITED_MODIFIED. Every child's status is
   * computed and cached first, even when an own entry already decides the result.
   */
  private ModificationState computeStatus() {
    boolean childHasChanged = false;
    for (Iterator iterator = childNodes.iterator(); iterator.hasNext();) {
      StatusTreeNode2 child = (StatusTreeNode2) iterator.next();
      childHasChanged |= child.getStatus() != ModificationState.NO_CHANGES;
    }

    boolean hasChanges = false;
    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
      RevisionItem2 item = (RevisionItem2) iterator.next();
      hasChanges |= item.getRevisionValue().isPending();
    }

    if (hasChanges) {
      return ModificationState.MODIFIED;
    }

    if (childHasChanged) {
      return ModificationState.INHERITED_MODIFIED;
    }

    return ModificationState.NO_CHANGES;
  }


  private final RepositoryPath path;
  private final StatusTreeNode2 parent;
  private final List childNodes = new ArrayList();
  private final List items = new ArrayList();
  private ModificationState cachedStatus;
}
