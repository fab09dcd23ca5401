package talvatra;

import java.util.List;

import javax.swing.tree.TreeNode;

/**
 * Tree structure of value wrappers: the children of a node are the items the provider lists for
 * its value, sorted by their labels, each shown through the label source.
 */
public final class NodeTreeModel implements NodeTree {
  private final ObjectListProvider children;
  private final LabelSource labels;
  private final LabelAdapter order;

  public NodeTreeModel(ObjectListProvider children, LabelSource labels) {
    this.children = new SortedListProvider(labels, Guard.requireNonNull(children));
    this.labels = labels;
    this.order = new LabelAdapter(labels);
  }

  public List getChildren(TreeNode parent) {
    return children.listFor(((ValueWrapper) parent).getValue());
  }

  public TreeNode getNode(Object item) {
    return new ValueWrapper(item, labels);
  }

  /**
   * Rebinds the node to the item and reports it changed.
   */
  public boolean containsItem(TreeNode node, Object item) {
    ((ValueWrapper) node).setValue(item);
    return true;
  }

  public void insertChild(TreeNode parent, int index, TreeNode child) {
    ((ValueWrapper) parent).insertItem(index, (ValueWrapper) child);
  }

  /**
   * Called for a node whose item is gone from the provider's list: the node is taken out.
   */
  public void addChild(TreeNode parent, TreeNode child) {
    ((TreeNodeBase) parent).removeChild((TreeNodeBase) child);
  }

  /**
   * An entry without a label (the "Scanning..." child of a directory not scanned yet) sorts last,
   * and two of them are the same entry.
   */
  public int indexOf2(TreeNode node, Object item) {
    Object value = ((ValueWrapper) node).getValue();
    String valueLabel = labels.getLabel(value);
    String itemLabel = labels.getLabel(item);
    if (valueLabel == null || itemLabel == null)
      return CompareUtils.compareNullSafe(valueLabel, itemLabel);
    return order.compare(value, item);
  }
}
