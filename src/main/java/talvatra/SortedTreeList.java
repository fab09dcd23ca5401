/*
 * Ordered tree list addressed by position: nodes are placed by index, located by offset or by
 * content, and count tracks how many are stored. insert and remove replace root with what the node
 * operations return, so the root can change on every edit, and they call setExpanded(true) or
 * setExpanded(false) on the node; clear does the same for every node. The offset comparator is one
 * shared field whose value is set right before each getAt, positional insert and remove.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

final class SortedTreeList {

  /**
   * Reused rather than allocated per call, so its value must be set right before each search;
   * getNode builds its own comparator instead.
   */
  private final OffsetComparator nodes = new OffsetComparator();
  private final NodeKey comparator = new FixedPriority();
  private int count;
  private AbstractTreeNode2 root;

  public SortedTreeList() {
  }

  public String toString() {
    if (root == null) {
      return "()";
    }

    List nodes = new ArrayList();
    root.appendTreeLines(nodes, 0, 0, 128, true);

    StringBuffer buffer = new StringBuffer();
    for (Iterator iter = nodes.iterator(); iter.hasNext();) {
      buffer.append((StringBuffer) iter.next());
      if (iter.hasNext()) {
        buffer.append("\n");
      }
    }
    return buffer.toString();
  }

  public List toList() {
    ArrayList result = new ArrayList(count);
    if (root == null) {
      return result;
    }
    root.collectInOrder(result);
    return Collections.unmodifiableList(result);
  }

  public int size() {
    return count;
  }

  public AbstractTreeNode2 getAt(int offset) {
    if (root == null) {
      return null;
    }

    nodes.setValue(offset);
    return (AbstractTreeNode2) root.search(nodes, null);
  }

  /**
   * Requires 0 <= min <= max < count; e.g. with count 5, range(1, 3) passes and range(2, 5) fails
   * the second assertion.
   */
  public List range(int min, int max) {
    Guard.assertTrue((min >= 0) && min <= max);
    Guard.assertTrue(max < count);

    if (root == null) {
      return Collections.EMPTY_LIST;
    }

    ArrayList result = new ArrayList(max - min);
    root.collectVisible(new CollectingVisitor(this, result), min, max);
    return result;
  }

  public AbstractTreeNode2 findLowest(Sortable object) {
    Guard.requireNonNull(object);

    if (root == null) {
      return null;
    }

    // An object with order -1 always yields null; findHighest below differs only in passing
    // Boolean.TRUE to search.
    if (object.getOrder() == -1) {
      return null;
    }

    AbstractTreeNode2 node = (AbstractTreeNode2) root.search(new NodeComparator3(object), Boolean.FALSE);
    if (node == null) {
      return null;
    }
    Sortable content = node.getContent();
    return ((content == null) || !content.matches(object)) ? null : node;
  }

  public AbstractTreeNode2 findHighest(Sortable object) {
    Guard.requireNonNull(object);

    if (root == null) {
      return null;
    }

    if (object.getOrder() == -1) {
      return null;
    }

    AbstractTreeNode2 node = (AbstractTreeNode2) root.search(new NodeComparator3(object), Boolean.TRUE);
    if (node == null) {
      return null;
    }
    Sortable content = node.getContent();
    return ((content == null) || !content.matches(object)) ? null : node;
  }

  public AbstractTreeNode2 getNode(int index) {
    if (root == null) {
      return null;
    }
    return (AbstractTreeNode2) root.search(new OffsetRangeComparator(index), null);
  }

  public void insert(AbstractTreeNode2 node, int at) {
    Guard.checkCondition(!node.leftHeight());
    node.setExpanded(true);

    // An empty tree accepts only position 0; appending at count uses the FixedPriority comparator,
    // and any other position searches by offset.
    if (root == null) {
      Guard.assertTrue(at == 0);
      root = node;
    } else if (at == count) {
      root = (AbstractTreeNode2) root.insert(node, comparator);
    } else {
      nodes.setValue(at);
      root = (AbstractTreeNode2) root.insert(node, nodes);
    }

    count++;
  }

  public boolean remove(AbstractTreeNode2 node) {
    Guard.checkCondition(node.leftHeight());

    // rightHeight() supplies the node's current offset; the holder captures the removed node,
    // which must be node itself.
    int offset = node.rightHeight();
    AvlNodeHolder valueHolder = new AvlNodeHolder();

    nodes.setValue(offset);
    root = (AbstractTreeNode2) root.remove(nodes, valueHolder);
    Guard.assertTrue(valueHolder.getValue() == node);
    node.setExpanded(false);
    count--;
    return true;
  }

  public void clear() {
    // The node list is taken before root is dropped, since afterwards the nodes can no longer be
    // reached.
    List nodes = toList();
    for (Iterator iter = nodes.iterator(); iter.hasNext();) {
      AbstractTreeNode2 node2 = (AbstractTreeNode2) iter.next();
      node2.setExpanded(false);
    }

    root = null;
    count = 0;
  }
}
