/*
 * A repository tree node that keeps two separate lists: child nodes and leaf items of type
 * RevisionRequest. The only way to add a child is createChild, which builds the node with its
 * parent and registers it in that parent's children. Items are added through the package-private
 * addItem. Both lists keep insertion order until sortChildren sorts them by name. The node's URL
 * comes from resolveRevision, and fetchRevision supplies the context's root URL. Only the scanning
 * flag is synchronized.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TreeNode2 extends RevisionRequest implements EntryListSource {

  /**
   * The constructor is protected, so this is how callers add a node while keeping the parent's
   * children list in step.
   */
  public static TreeNode2 createChild(TreeNode2 parent, RepositoryPath newNodeSource) {
    TreeNode2 newNode = new TreeNode2(parent, newNodeSource);
    parent.addChild(newNode);
    return newNode;
  }

  private final List children = new ArrayList();
  private final List items = new ArrayList();
  private boolean scanning;
  private boolean sorted;
  private NodeKind info;

  protected TreeNode2(TreeNode2 parentNode, RepositoryPath nodeSource) {
    super(parentNode, nodeSource);
  }

  public final List getChildren() {
    // This is a read-only view, not a copy, so it reflects later additions and removals.
    return Collections.unmodifiableList(children);
  }

  public final List getSelectedItems() {
    // Selection here means all children, with the same view getChildren returns.
    return getChildren();
  }

  public final List getItems() {
    return Collections.unmodifiableList(items);
  }

  public final String getName() {
    return getLocation().getName();
  }

  public Handler3 getRootUrl() {
    return getContext().getRootUrl();
  }

  protected Handler3 fetchRevision() {
    return getRootUrl();
  }

  public final RepositoryPath getNodeModel() {
    return (RepositoryPath) getLocation();
  }

  public boolean isSorted() {
    return sorted;
  }

  public final NodeKind getInfo() {
    return info;
  }

  public final void setInfo(NodeKind info) {
    this.info = info;
  }

  /**
   * The scanning flag is synchronized while the other fields are not, so only it is meant
   * to be read across threads.
   */
  public final synchronized boolean isScanning() {
    return scanning;
  }

  public final synchronized void setScanning(boolean scanning) {
    this.scanning = scanning;
  }

  public final void sortChildren() {
    // The sorted flag is never cleared. Entries added after this call are appended at the end
    // while isSorted still returns true.
    sorted = true;
    Collections.sort(items, NameLabelProvider.create());
    Collections.sort(children, NameLabelProvider.create());
  }

  public final boolean containsChild(TreeNode2 child) {
    return children.contains(child);
  }

  final void removeItem(RevisionRequest item) {
    // The result of remove is passed to Guard.checkCondition, so removing an absent item fails
    // that check. removeChild works the same way.
    Guard.checkCondition(items.remove(item));
  }

  final void removeChild(TreeNode2 child) {
    Guard.checkCondition(children.remove(child));
  }

  final void addItem(RevisionRequest item) {
    Guard.requireNonNull(item);
    items.add(item);
  }

  private void addChild(TreeNode2 child) {
    Guard.requireNonNull(child);
    children.add(child);
  }

  public Handler3 getUrl() {
    return resolveRevision();
  }
}
