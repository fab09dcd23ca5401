/*
 * Lays out an alternating tree of row boxes (ValueNode, viewed as RevisionBox) and the cells
 * beneath them (SortedTreeNode, viewed as CellView), in three passes that layout runs in sequence.
 * computeSpacing gives each row and its child cells one common width. placeLevels assigns y
 * positions band by band, putting cells the comparator ranks equal on one line. positionChildren
 * assigns x positions depth-first, asking a MaxXTracker, seeded with x 10, for the x already used
 * at the row's height, and recording each row's right edge plus 8. Margins are 10 at the top and
 * left and 8 between items.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

final class TreeLayouter {

  private final Comparator order;


  public TreeLayouter(Comparator order) {
    this.order = order;
  }
  
  public void layout(ValueNode item, NodeSelectionManager nodeSelectionManager) {
    computeSpacing(item, nodeSelectionManager);
    placeLevels(item, nodeSelectionManager);
    MaxXTracker tracker = new MaxXTracker();
    tracker.add(10, 0);
    positionChildren(item, tracker, nodeSelectionManager);
  }

  /**
   * Width is the maximum of the row's own width and its cells' default widths. For example, a row
   * of 80 with cells of 60 and 120 sets the subtree width and both cell widths to 120. The pass
   * then recurses into every grandchild row.
   */
  private void computeSpacing(ValueNode item, NodeSelectionManager nodeSelectionManager) {
    RevisionBox nodeItem = nodeSelectionManager.getRowView(item);
    int width = nodeItem.getNodeWidth();

    for (SortedTreeNode child = item.getFirstChild(); child != null; child = child.getNextSibling()) {
      width = Math.max(width, nodeSelectionManager.getNodeView(child).getDefaultWidth());
    }

    nodeItem.setSubtreeWidth(width);
    for (SortedTreeNode child = item.getFirstChild(); child != null; child = child.getNextSibling()) {
      nodeSelectionManager.getNodeView(child).setWidth(width);
    }

    for (SortedTreeNode child = item.getFirstChild(); child != null; child = child.getNextSibling()) {
      for (Iterator i = child.getChildren().iterator(); i.hasNext();) {
        ValueNode jobTree = (ValueNode)i.next();
        computeSpacing(jobTree, nodeSelectionManager);
      }
    }
  }

  /**
   * The root row sits at y 10. Each later band starts below both its cells' parent rows and the
   * previous band, with a gap of 8.
   */
  private void placeLevels(ValueNode item, NodeSelectionManager nodeSelectionManager) {
    int y = 10;

    nodeSelectionManager.getRowView(item).setPosY(y);

    List siblings = groupSiblings(item);
    for (Iterator i = siblings.iterator(); i.hasNext();) {
      List nodes = (List)i.next();
      int maxY = maxHeightOf(y, nodes, nodeSelectionManager);
      // For example, with y=10, parent bottoms up to 40 and tallest cell 30, the band sits at 40
      // and the next y is 40+30+8 = 78.
      y = maxY + assignWidths(nodes, nodeSelectionManager, maxY) + 8;
    }

    for (Iterator ii = nodeSelectionManager.getRowViews().iterator(); ii.hasNext();) {
      RevisionBox nodeItem = (RevisionBox)ii.next();
      // Runs after every band is placed, because the offset reads final cell positions.
      nodeItem.setSubtreeHeight(computeOffset(nodeItem, nodeSelectionManager));
    }
  }

  /**
   * Returns the larger of y and the bottom of every cell's parent row, so a band never starts
   * above a parent it hangs from.
   */
  private int maxHeightOf(int y, List siblings, NodeSelectionManager nodeSelectionManager) {
    int result = y;
    for (Iterator ii = siblings.iterator(); ii.hasNext();) {
      SortedTreeNode child = (SortedTreeNode)ii.next();
      RevisionBox parentItem = nodeSelectionManager.getRowView(child.getParentItem());
      Guard.requireNonNull(parentItem);
      result = Math.max(result, parentItem.getBottomY());
    }
    return result;
  }

  /**
   * Puts every cell of the band at maxY and returns the tallest default height. Each child row is
   * placed 8 below the middle of its cell, e.g. y 40 with height 30 gives 63.
   */
  private int assignWidths(List siblings, NodeSelectionManager nodeSelectionManager, int maxY) {
    int height = 0;
    for (Iterator ii = siblings.iterator(); ii.hasNext();) {
      SortedTreeNode child = (SortedTreeNode)ii.next();
      CellView childItem = nodeSelectionManager.getNodeView(child);
      childItem.setY(maxY);
      height = Math.max(height, childItem.getDefaultHeight());

      for (Iterator iii = child.getChildren().iterator(); iii.hasNext();) {
        ValueNode jobTree = (ValueNode)iii.next();
        nodeSelectionManager.getRowView(jobTree).setPosY(childItem.getY() + childItem.getDefaultHeight() / 2 + 8);
      }
    }
    return height;
  }

  private void positionChildren(ValueNode item, MaxXTracker tracker, NodeSelectionManager nodeSelectionManager) {
    RevisionBox nodeItem = nodeSelectionManager.getRowView(item);

    int children = nodeItem.getSubtreeWidth();
    int subtree = nodeItem.getTotalWidth();
    // The x comes from the tracker for the span this row covers vertically, so it clears rows
    // already placed at those heights.
    int x = tracker.maxXUpTo(nodeItem.getPosY() + nodeItem.getTotalHeight());

    nodeItem.setPosX(x);

    for (SortedTreeNode node = item.getFirstChild(); node != null; node = node.getNextSibling()) {
      // Cells are centred in the row's total width: total 160 with subtree width 120 puts each
      // cell 20 to the right of x.
      nodeSelectionManager.getNodeView(node).setX(x + (subtree - children) / 2);
    }

    tracker.add(x + subtree + 8, nodeItem.getParentLinkY());

    List spineCandidates = new ArrayList();
    for (SortedTreeNode child = item.getFirstChild(); child != null; child = child.getNextSibling()) {
      List list = new ArrayList(child.getChildren());
      Collections.reverse(list);
      spineCandidates.addAll(list);
    }

    // Each cell's child list is reversed before being appended, and the combined list is walked
    // backwards. With cells A(a1,a2) and B(b1,b2) the order is b1, b2, a1, a2: later cells first,
    // each in its original order.
    for (ListIterator i = spineCandidates.listIterator(spineCandidates.size()); i.hasPrevious();) {
      ValueNode jobTree = (ValueNode)i.previous();
      positionChildren(jobTree, tracker, nodeSelectionManager);
    }
  }

  /**
   * All cells are sorted by the comparator on their user objects, then parents are moved ahead of
   * their children. Consecutive cells that compare equal share one band, and each other cell
   * starts a new band.
   */
  private List groupSiblings(ValueNode item) {
    List descendants = new ArrayList(collectDescendants(item));
    Collections.sort(descendants, new TreeNodeUserObjectComparator(order));
    sortByParent(descendants);

    List result = new ArrayList();
    for (int i = 0; i < descendants.size(); i++) {
      SortedTreeNode child = (SortedTreeNode)descendants.get(i);
      if (i > 0 && order.compare(child.getUserObject(), ((SortedTreeNode)descendants.get(i - 1)).getUserObject()) == 0) {
        ((List)result.get(result.size() - 1)).add(child);
      }
      else {
        List nodes = new ArrayList();
        nodes.add(child);
        result.add(nodes);
      }
    }
    return result;
  }

  /**
   * A HashSet drops duplicates and has no order; groupSiblings sorts the result afterwards.
   */
  private Set collectDescendants(ValueNode item) {
    Set nodes = new HashSet();
    for (SortedTreeNode child = item.getFirstChild(); child != null; child = child.getNextSibling()) {
      nodes.add(child);

      for (Iterator i = child.getChildren().iterator(); i.hasNext();) {
        ValueNode jobTree = (ValueNode)i.next();
        nodes.addAll(collectDescendants(jobTree));
      }
    }
    return nodes;
  }

  private void sortByParent(List sortedNodes) {
    // parents before their children
    fixOrder(sortedNodes);
  }

  /**
   * For each cell, finds the cell its parent row hangs from, which must be in the list. If that
   * parent lies at or after the cell, it is moved to the cell's index and i is stepped back so the
   * moved parent is checked in turn. For example, [c, p] with p as c's parent becomes [p, c].
   */
  private void fixOrder(List nodes) {
    for (int i = 0; i < nodes.size(); i++) {
      SortedTreeNode child = (SortedTreeNode)nodes.get(i);
      ValueNode parentItem = child.getParentItem();
      Guard.requireNonNull(parentItem);
      SortedTreeNode parent = parentItem.getParentNode();
      if (parent != null) {
        int parentPosition = nodes.indexOf(parent);
        Guard.checkCondition(parentPosition >= 0);
        if (parentPosition >= i) {
          nodes.remove(parentPosition);
          nodes.add(i, parent);
          i--;
        }
      }
    }
  }

  /**
   * Gives the distance from the row's bottom to the bottom of the cell that NodeChains.findLast
   * returns, or 0 when that is null. For example, a cell at y 200 with height 30 and a row bottom
   * of 150 give 80.
   */
  private int computeOffset(RevisionBox item, NodeSelectionManager nodeSelectionManager) {
    SortedTreeNode node = NodeChains.findLast(item.getNode());
    if (node == null){
      return 0;
    }
    CellView childItem = nodeSelectionManager.getNodeView(node);
    return childItem.getY() + childItem.getDefaultHeight() - item.getBottomY();
  }
}
