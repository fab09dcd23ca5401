package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Named tree node that holds child nodes and RepositoryEntry items in separate lists.
 */
public final class EntryTreeNode extends AbstractEntry implements EntryListSource {
  public static EntryTreeNode createRoot(
    ChangeType type, String name,
    Handler3 repositoryUrl, Handler3 url,
    long value, LogEntryData owner) {
    // A root node has a null parent.
    return new EntryTreeNode(null, name,
      type, repositoryUrl, url, value, owner);
  }

  public static EntryTreeNode createChild(
    EntryTreeNode node, RepositoryPath path, ChangeType type,
    Handler3 repositoryUrl, Handler3 url,
    long value, LogEntryData owner) {
    Guard.requireNonNull(path);
    return new EntryTreeNode(node, path.getName(),
      type, repositoryUrl, url, value, owner);
  }

  public static EntryTreeNode createChildWithoutData(
    EntryTreeNode parent, RepositoryPath path, Handler3 descriptor, LogEntryData owner) {
    Guard.requireNonNull(path);
    // A null change type, a null url and a value of -1 mark a node that carries no data of its
    // own.
    return new EntryTreeNode(parent, path.getName(),
      null, descriptor, null, -1L, owner);
  }

  private final String name;
  private final List children = new ArrayList();
  private final List items = new ArrayList();

  private EntryTreeNode(EntryTreeNode node, String name, ChangeType type,
                        Handler3 repositoryUrl, Handler3 url,
                        long value, LogEntryData owner) {
    super(node, type, repositoryUrl, url, value, owner);
    this.name = name;
  }

  public String getName() {
    return this.name;
  }

  /**
   * Returns the child nodes, not the items, as a read-only view that reflects later additions.
   */
  public List getSelectedItems() {
    return Collections.unmodifiableList(this.children);
  }

  public List getItems() {
    return Collections.unmodifiableList(this.items);
  }

  /**
   * There is no duplicate check, so adding the same node twice lists it twice.
   */
  public void addChild(final EntryTreeNode entryTreeNode) {
    Guard.requireNonNull(entryTreeNode);
    this.children.add(entryTreeNode);
  }

  public void addItem(final RepositoryEntry repositoryEntry) {
    Guard.requireNonNull(repositoryEntry);
    this.items.add(repositoryEntry);
  }

  public void sortRecursively() {
    // Items and children use the same name comparator. The recursion depth equals the tree depth.
    Collections.sort(this.items, NameLabelProvider.create());
    Collections.sort(this.children, NameLabelProvider.create());
    Iterator iterator = this.children.iterator();

    while (iterator.hasNext()) {
      EntryTreeNode child = (EntryTreeNode)iterator.next();
      child.sortRecursively();
    }
  }
}
