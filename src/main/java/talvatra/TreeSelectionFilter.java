package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Updates the matching items for the tree component selections.
 *
 */
final class TreeSelectionFilter implements TreeSelectionListener {

  private final RootedTreeModel tree;
  private final ItemDisplayProvider nodeFilter;
  private final OwnerPanel filterPanel;
  private boolean includeFiles;
  private boolean includeDirs;
  private boolean includeChildren;
  private List selectedItems;

  public TreeSelectionFilter(RootedTreeModel tree, ItemListModel filterModel, ItemDisplayProvider nodeFilter) {
    this.tree = tree;
    this.nodeFilter = nodeFilter;
    // Every selection change in the tree calls refresh.
    tree.getRootListener().addTreeSelectionListener(this);

    filterPanel = OwnerPanel.createMultiSelect(new ServiceListAdapter(this), filterModel, "Filter");
  }

  public void valueChanged(TreeSelectionEvent e) {
    refresh();
  }

  public void setIncludeFiles(boolean includeFiles) {
    this.includeFiles = includeFiles;
  }

  public void setIncludeDirs(boolean includeDirs) {
    this.includeDirs = includeDirs;
  }

  public void setIncludeChildren(boolean includeChildren) {
    this.includeChildren = includeChildren;
  }

  public void refresh() {
    // get the only selected node and deliver the descendants
    TreeNodeBase selectedNode = TreeSelections.getSingleSelected(tree.getRootListener());
    // A null or non-ItemTreeNode selection clears the list.
    if (!(selectedNode instanceof ItemTreeNode)) {
      setItems(Collections.EMPTY_LIST);
      return;
    }

    // get the item provider of the selected node
    ItemTreeNode item = (ItemTreeNode) selectedNode;
    ItemProvider provider = item.getItem();

    // collect the selected items
    List items = new ArrayList();

    // collect all nodes for a selected node
    collectNodes(provider, items, includeDirs, includeFiles, includeChildren);

    setItems(items);
  }

  public final JComponent getComponent() {
    return filterPanel.getSearchPanelComponent();
  }

  private void setItems(List items) {
    selectedItems = items;

    filterPanel.refreshSelection();
  }

  static List filterItemsOf(TreeSelectionFilter filter, RendererFactory factory) {
    return filter.filterItems(factory);
  }

  // create the list of visible items (= filtered by the supplied filter model) for display
  private List filterItems(RendererFactory searchFactory) {
    // Nothing is shown before the first refresh.
    if (selectedItems == null) {
      return Collections.EMPTY_LIST;
    }

    StringFilter searchFilter = searchFactory.createRenderer(false, false);

    // no filter - returning the matching items
    if (searchFilter == null) {
      // The unmodifiable view keeps callers from changing selectedItems.
      return Collections.unmodifiableList(selectedItems);
    }

    List result = new ArrayList(selectedItems.size());

    // let the filter model remove unmatched nodes
    for (Iterator i = selectedItems.iterator(); i.hasNext();) {
      NamedItem2 item = (NamedItem2) i.next();

      // Items are matched by name only.
      if (searchFilter.accepts(item.getName())) {
        result.add(item);
      }
    }

    return result;
  }


  // takes the items of the selected tree node
  private void collectNodes(ItemProvider provider, List items, boolean dirs, boolean files, boolean recursive) {
    List children = provider.getItems();

    if (dirs) {
      for (Iterator i = children.iterator(); i.hasNext();) {
        ItemProvider child = (ItemProvider) i.next();
        if (nodeFilter.isSpecial(child)) {
          items.add(child);
        }
      }
    }

    if (files) {
      items.addAll(provider.getSelectedItems());
    }

    if (!recursive) {
      return;
    }

    // check all children of the selected node
    for (Iterator i = children.iterator(); i.hasNext();) {
      ItemProvider child = (ItemProvider) i.next();

      // Recursion goes into every child, not only the special ones.
      collectNodes(child, items, dirs, files, recursive);
    }
  }
}
