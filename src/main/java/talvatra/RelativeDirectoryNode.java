/*
 * Table column that shows each directory entry's path relative to the element last listed, and
 * also the controller that lists those entries. listNodes rebuilds a map from element to relative
 * name and then collects the tree. Rendering looks up each node's source in that map, so names
 * reflect only the latest listing.
 */
package talvatra;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class RelativeDirectoryNode extends ReferenceRenderer implements ViewContext5, ListProvider {

  private final ObjectFilter rootDirectory;
  private final Map names = MapFactory.newDefaultMap();

  public static ViewContext5 createDefault() {
    return new RelativeDirectoryNode(null);
  }

  public static ViewContext5 create(ObjectFilter rootDirectory) {
    return new RelativeDirectoryNode(rootDirectory);
  }

  private RelativeDirectoryNode(ObjectFilter rootDirectory) {
    super("Relative Directory");
    this.rootDirectory = rootDirectory;
  }

  public TableColumnSpec getViewModel() {
    return this;
  }

  public ListProvider getController() {
    return this;
  }

  public String nameOf(DirectoryEntry node) {
    return (String)this.names.get(node.getSource());
  }

  /**
   * The name map is cleared on every call. With a null element it stays empty, and every name
   * lookup yields null.
   */
  public List listNodes(EntryListSource element, boolean markedAsClean) {
    this.names.clear();

    if (element != null) {
      collectNames(element, "", markedAsClean);
    }

    return TreeWalker.collectTree(element, this.rootDirectory, markedAsClean, new EntryListItemsProvider(), new ChildrenProvider());
  }

  protected String getRelativeName(DirectoryEntry node) {
    return nameOf(node);
  }

  /**
   * The starting element gets the empty prefix, and each selected child gets its parent's prefix
   * joined to its own name with "/". Children are visited only when markedAsClean is true.
   */
  private void collectNames(EntryListSource element, String prefix, boolean markedAsClean) {
    this.names.put(element, prefix);

    if (markedAsClean) {
      List selectedItems = element.getSelectedItems();

      for (Iterator iterator = selectedItems.iterator(); iterator.hasNext();) {
        EntryListSource child = (EntryListSource)iterator.next();
        String childPrefix = Formatter2.concatWithSeparator(prefix, "/", child.getName());

        collectNames(child, childPrefix, true);
      }
    }
  }


  protected String renderText(Object object) {
    return getRelativeName((DirectoryEntry)object);
  }

  public List listFor(Object element, boolean markedAsClean) {
    return listNodes((EntryListSource)element, markedAsClean);
  }
}
