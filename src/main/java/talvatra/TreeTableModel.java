/*
 * Table model that lists a tree of values as indented rows. setRows follows each given value up
 * through the ParentResolver until getParent returns null, and builds a new TreeNode tree from the
 * parent links it finds. Each value keeps its expanded flag from the previous tree, and rebuild
 * then flattens the tree into rows and refills nodeByValue through collectInto. Column 0 is always
 * the indented renderer made here, with the caller's columns after it. Rows compare by their paths
 * from the root, so a parent sorts before its children. Editing goes to columns that are
 * CellEditorProviders.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public final class TreeTableModel extends AbstractRowTableModel {

  private final List rows;

  /**
   * Maps each value to its node in the current tree. setRows reads it for the old expanded flags
   * before rebuild clears and refills it.
   */
  private final Map nodeByValue;

  private final IndentedCellRenderer firstColumn;

  private final List columns;

  private final ParentResolver childProvider;

  private TreeNode tree;

  public TreeTableModel(final AbstractTableRenderer roundedText,
                        final AbstractTableRenderer roundedText2,
                        final List columns,
                        final ParentResolver childProvider,
                        final Icon defaultIcon) {
    this.childProvider = childProvider;

    // A new list, so later changes to the caller's columns list do not reach this model.
    this.columns = new ArrayList();

    firstColumn = IndentedCellRenderer.create(this, roundedText, roundedText2, defaultIcon);
    this.columns.add(firstColumn);
    this.columns.addAll(columns);

    rows = new ArrayList();
    nodeByValue = new HashMap();

    setSortable(true);
    updateColumns();
  }

  /**
   * Returns the order of two rows by comparing their paths pairwise from the top; paths [A, B] and
   * [A, C] tie on A, so B against C decides.
   */
  public int findIndex(final int firstRow, final int secondRow, final int columnIndex, final boolean ascending) {
    final Object value1 = getRow(firstRow);
    final Object value2 = getRow(secondRow);
    return comparePaths(pathOf(value1), 0, pathOf(value2), 0, (TableColumnSpec) columns.get(columnIndex), ascending);
  }

  public Object getRow(final int rowIndex) {
    if (rowIndex >= 0 && rowIndex < rows.size()) return rows.get(rowIndex);
    else return null;
  }

  protected String[] loadColumnNames() {
    final String[] names = new String[columns.size()];
    for (int i = 0; i < names.length; i++) names[i] = ((TableColumnSpec) columns.get(i)).getHeader();
    return names;
  }

  public int getDataRowCount() {
    return rows.size();
  }

  public Object getValueAt(final int rowIndex, final int columnIndex) {
    // Every column gets the whole row value, and each column's own renderer decides what to show.
    return getRow(rowIndex);
  }

  public List getRows() {
    return Collections.unmodifiableList(rows);
  }

  public void setRows(final List values) {
    tree = buildTree(values, childProvider, nodeByValue);
    rebuild();
  }

  public boolean isCellEditable(final int rowIndex, final int columnIndex) {
    return editorAt(columnIndex) != null;
  }

  protected TableCellEditor getCellEditor(final int rowIndex, final int columnIndex) {
    final CellEditorProvider editor = editorAt(columnIndex);
    if (editor == null) return null;
    else return editor.getCellEditor(getRow(rowIndex));
  }

  public void setValueAt(final Object aValue, final int rowIndex, final int columnIndex) {
    final CellEditorProvider editor = editorAt(columnIndex);
    if (editor == null) return;
    editor.setCellValue(getRow(rowIndex), aValue);
  }

  protected TableCellRenderer getCellRenderer(final int rowIndex, final int columnIndex) {
    return ((TableColumnSpec) columns.get(columnIndex)).getRenderer();
  }

  protected void setOwner(final ResizableTable table) {
    super.setOwner(table);

    firstColumn.setTable(table);
  }

  public void setColumns(final List columns) {
    EdtCheck.assertEdt();

    // Column 0, the indented tree column, is kept through every column change.
    final TableColumnSpec indentedColumn = (TableColumnSpec) this.columns.get(0);
    this.columns.clear();
    this.columns.add(indentedColumn);
    this.columns.addAll(columns);
    updateColumns();
    fireTableStructureChanged();
  }

  public boolean hasChildren(final Object value) {
    // The value must be one the current tree maps; an unknown value makes this throw
    // NullPointerException.
    return ((TreeNode) nodeByValue.get(value)).hasChildren();
  }

  public boolean isExpanded(final Object value) {
    return ((TreeNode) nodeByValue.get(value)).isExpanded();
  }

  public void setExpanded(final Object value, final boolean expanded) {
    // The selection is kept as objects and reselected in the finally block, because rebuilding
    // replaces the rows and their indexes, even if expanding fails.
    final List selection = Selections.getSelectedObjects(getOwner());
    try {
      ((TreeNode) nodeByValue.get(value)).setExpanded(expanded);
      rebuild();
      rowsChanged();
    } finally {
      Selections.selectObjects(getOwner(), selection);
    }
  }

  public int getDepth(final Object value) {
    final TreeNode node = (TreeNode) nodeByValue.get(value);
    Guard.requireNonNull(node);
    return node.getDepth();
  }

  private void rebuild() {
    // Both collections are cleared first so that collectInto fills them from scratch.
    rows.clear();
    nodeByValue.clear();
    tree.collectInto(rows, nodeByValue);
    rowsChanged();
  }

  /**
   * Walks the parents up to the root and fills the array from its end, so the root's own value is
   * left out; a node at depth 2 whose chain is C, B, A gives [A, B, C].
   */
  private Object[] pathOf(final Object node) {
    TreeNode current = (TreeNode) nodeByValue.get(node);
    final Object[] result = new Object[current.getDepth() + 1];
    int resultIndex = result.length - 1;
    while (current != tree) {
      result[resultIndex] = current.getValue();
      resultIndex--;
      current = current.getParent();
    }
    return result;
  }

  private CellEditorProvider editorAt(final int columnIndex) {
    final TableColumnSpec column = (TableColumnSpec) columns.get(columnIndex);
    if (column instanceof CellEditorProvider) return (CellEditorProvider) column;
    else return null;
  }

  private static TreeNode buildTree(final List values, final ParentResolver childProvider, final Map nodeByValue) {
    final MultiValueMap parentByValue = new MultiValueMap();
    final ArrayList valuesToProcess = new ArrayList(values);
    // Walks up the parent chains breadth-first, and every parent found is queued in turn, so
    // ancestors that are not among the values also get nodes. Each getParent chain must end in
    // null or this loop never stops. Values with a null parent are filed under the null key.
    while (!valuesToProcess.isEmpty()) {
      final Object value = valuesToProcess.remove(0);
      final Object parent = childProvider.getParent(value);
      parentByValue.addValue(parent, value);
      if (parent != null) valuesToProcess.add(parent);
    }

    final TreeNode result = TreeNode.createRoot();
    restoreState(result, parentByValue, nodeByValue);
    return result;
  }

  private static void restoreState(final TreeNode parent, final MultiValueMap parentByValue, final Map nodeByValue) {
    // Recurses depth-first from the root; a value that was in the previous tree keeps its expanded
    // flag, and a new value starts collapsed.
    for (final Object value : parentByValue.getValues(parent.getValue())) {
      final TreeNode node = parent.addChild(value);
      final TreeNode oldNode = (TreeNode) nodeByValue.get(value);
      node.setExpanded(oldNode != null && oldNode.isExpanded());
      restoreState(node, parentByValue, nodeByValue);
    }
  }

  private static int comparePaths(final Object[] firstPath,
                                  final int firstIndex,
                                  final Object[] secondPath,
                                  final int secondIndex,
                                  final TableColumnSpec column,
                                  final boolean ascending) {
    // A path that runs out first belongs to an ancestor of the other row and sorts first in either
    // direction: [A] against [A, B] gives -1.
    if (firstIndex == firstPath.length) {
      if (secondIndex == secondPath.length) return 0;
      else return -1;
    } else if (secondIndex == secondPath.length) return 1;

    final Object value1 = firstPath[firstIndex];
    final Object value2 = secondPath[secondIndex];

    int result = column.compare(value1, value2, ascending);
    // Without this step, two different nodes with equal column values would be compared by their
    // children, which would mix the two subtrees; comparing identity hashes keeps each subtree
    // together.
    if (result == 0 && value1 != value2) {
      // distinct values that compare equal are ordered by identity
      result = CompareUtils.compareLong(System.identityHashCode(value1), System.identityHashCode(value2));
      Guard.checkCondition(result != 0);
    }
    if (result != 0) return result;
    return comparePaths(firstPath, firstIndex + 1, secondPath, secondIndex + 1, column, ascending);
  }

  public Object getRowValue(final int rowIndex) {
    return getRow(rowIndex);
  }

  // The forms this model calls on its ObservableTableModel base.
  private void setSortable(final boolean sortable) {
    setAutoUpdate(sortable);
  }

  private void updateColumns() {
    reloadColumns();
  }

  private void rowsChanged() {
    refreshAll();
  }
}
