/*
 * Renders tree rows in a table cell with a left inset that grows with node depth. create builds
 * two renderers that share one Indenter: an inner one for the cell model with no nested renderer,
 * and an outer one for the base model that holds the inner one. Expansion and child queries go to
 * the TreeTableModel, while text and ordering go to the table renderer.
 */
package talvatra;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

final class IndentedCellRenderer extends CellRendererBase {
  private final TreeTableModel nodeModel;
  private final AbstractTableRenderer treeModel;
  private final Indenter indenter;

  public static IndentedCellRenderer create(TreeTableModel model, AbstractTableRenderer baseModel,
      AbstractTableRenderer cellModel, Icon defaultIcon) {
    Indenter indenter = new Indenter(model, defaultIcon);
    IndentedCellRenderer container = new IndentedCellRenderer(model, cellModel, null, indenter);
    return new IndentedCellRenderer(model, baseModel, container, indenter);
  }

  private IndentedCellRenderer(TreeTableModel nodeModel, AbstractTableRenderer treeModel, IndentedCellRenderer regularModel, Indenter indenter) {
    super(treeModel.getHeader(), indenter, treeModel, regularModel);
    this.nodeModel = nodeModel;
    this.treeModel = treeModel;
    this.indenter = indenter;
  }

  protected String displayText(Object obj) {
    return treeModel.textOf(obj);
  }

  protected boolean hasChildren(Object obj) {
    return nodeModel.hasChildren(obj);
  }

  protected boolean isExpanded(Object obj) {
    return nodeModel.isExpanded(obj);
  }

  protected void setExpanded(Object obj, boolean value) {
    nodeModel.setExpanded(obj, value);
  }

  public JComponent getIndentedRendererComponent(JTable table, Object value, boolean selected, boolean hasFocus, int rowIndex, int colIndex) {
    JComponent resultingComponent =
        super.getIndentedRendererComponent(table, value, selected, hasFocus, rowIndex, colIndex);
    // The indent is depth times the indent width: depth 2 with a width of 16 gives a left inset of
    // 32 pixels.
    int indentWidth = nodeModel.getDepth(value) * indenter.getIndentWidth();
    // The existing border stays as the outer part and the empty border is nested inside it, so the
    // inset adds to the border instead of replacing it.
    resultingComponent.setBorder(new CompoundBorder(resultingComponent.getBorder(), new EmptyBorder(0, indentWidth, 0, 0)));
    return resultingComponent;
  }

  public int compare(Object a, Object b, boolean lessFunc) {
    return treeModel.compare(a, b, lessFunc);
  }

  // javax.swing.table.TableCellRenderer implementation ------------------------------------------

  public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean hasFocus, int rowIndex, int colIndex) {
    // Swing's entry point goes through the indenting path, so every cell rendered here gets the
    // inset.
    return getIndentedRendererComponent(table, value, selected, hasFocus, rowIndex, colIndex);
  }
}
