/*
 * Keeps the selection in two tables in step. The left table holds RevisionItem2 rows, and the
 * right one holds the ChildEntryWrapper items of the selected left row. Selection changes in
 * either table are turned into a value pair and passed to updateSelection from TextSelectionSync.
 * select works the other way: it selects the left row for a node, reloads the right list when the
 * node changes, and selects the child matching a revision. selectedNode records which node's items
 * the right list is showing.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class SelectionSynchronizer extends TextSelectionSync implements ListSelectionListener {

  private final AbstractRowTableModel leftView;
  private final ItemListModel rightView;
  private final DocumentCache selectionModel;

  /**
   * Compared by reference in select to decide whether the right list must be reloaded.
   */
  private RecompareState selectedNode;

  public SelectionSynchronizer(AbstractRowTableModel leftView, ItemListModel rightView, DocumentCache selectionModel, DualPaneView view) {

    super(view);

    Guard.requireNonNull(leftView);
    Guard.requireNonNull(rightView);
    Guard.requireNonNull(selectionModel);
    Guard.requireNonNull(view);

    this.leftView = leftView;
    this.rightView = rightView;
    this.selectionModel = selectionModel;

    // Listening to both tables means a selection change on either side reaches valueChanged.
    leftView.getTable().getSelectionModel().addListSelectionListener(this);
    rightView.getTable().getSelectionModel().addListSelectionListener(this);
  }

  public void valueChanged(ListSelectionEvent e) {
    // Intermediate events during a selection gesture are ignored, so only the settled selection is
    // forwarded.
    if (e.getValueIsAdjusting()) {
      return;
    }

    RevisionItem2 leftNode = ((RevisionItem2) Selections.getSelectedItem(leftView.getTable()));
    ChildEntryWrapper rightNode = (ChildEntryWrapper) Selections.getSelectedItem(rightView.getTable());
    // Either side becomes null when its table has no selected item.
    updateSelection(leftNode != null ? leftNode.getRevisionValue() : null, rightNode != null ? rightNode.getRevision() : null, true);
  }

  /**
   * Each item from Selections.getAllItems on the left table is mapped to its revision value, in
   * the same order.
   */
  public List getAllItems() {
    List selections = new ArrayList();

    List nodes = Selections.getAllItems(leftView.getTable());

    for (Iterator it = nodes.iterator(); it.hasNext(); ) {
      selections.add(((RevisionItem2) it.next()).getRevisionValue());
    }

    return selections;
  }

  /**
   * Nodes whose status is EQUAL cannot be selected.
   */
  public boolean isSelectable(RecompareState node) {
    return !(node.getStatus() == ComparisonStatus.EQUAL);
  }

  public DocumentCache getItemProvider() {
    return selectionModel;
  }

  public void select(RecompareState leftNode, ConflictPair revision) {

    RevisionItem2 left = findRow(leftNode);

    // A non-null node must match a left row; a null node that matches nothing clears the right
    // list below.
    Guard.checkCondition((leftNode == null) || (left != null));

    if (left != null) {
      if (Selections.getSelectedItem(leftView.getTable()) != left) {
        Selections.setSelectedItem(leftView.getTable(), left);
      }
    }

    // The right list is reloaded only when the node reference changes, so repeated calls for the
    // same node keep its current items.
    if (selectedNode != leftNode) {
      selectedNode = leftNode;

      if (left != null) {
        List list = left.getItems();
        rightView.setItems(list);
      } else {
        rightView.setItems(Collections.EMPTY_LIST);
      }
    }

    if ((left != null) && (revision != null)) {
      ChildEntryWrapper right = selectChild(left, revision);
      Selections.setSelectedItem(rightView.getTable(), right);
    }
  }

  /**
   * A linear identity scan; with a null node it returns the first row whose value is null, if any.
   */
  private RevisionItem2 findRow(RecompareState node) {
    for (int i = 0; i < leftView.getRowCount(); i++) {
      RevisionItem2 row = (RevisionItem2) leftView.getRows().get(i);

      if (row.getRevisionValue() == node) {
        return row;
      }
    }

    return null;
  }

  /**
   * When the revision is not in the current right list, the items are reloaded from the left row
   * and searched again, and Guard then requires a match.
   */
  private ChildEntryWrapper selectChild(RevisionItem2 left, ConflictPair revision) {
    ChildEntryWrapper right = findChild(revision);

    if (right != null) {
      return right;
    } else {
      List list = left.getItems();
      rightView.setItems(list);

      right = findChild(revision);
      Guard.requireNonNull(right);

      return right;
    }
  }

  /**
   * Matches by reference, not by equals.
   */
  private ChildEntryWrapper findChild(ConflictPair revision) {
    List nodes = rightView.getItems();

    for (Iterator it = nodes.iterator(); it.hasNext(); ) {
      ChildEntryWrapper node = (ChildEntryWrapper) it.next();

      if (node.getRevision() == revision) {
        return node;
      }
    }

    return null;
  }


  /**
   * These Object-typed entry points cast to RecompareState, so any other argument type throws
   * ClassCastException.
   */
  public void applySelection(Object leftNode, ConflictPair rev) {
    select((RecompareState) leftNode, rev);
  }

  public boolean isSelectable(Object leftNode) {
    return isSelectable((RecompareState) leftNode);
  }
}
