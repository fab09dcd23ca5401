package talvatra;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * A tree column of a table: each cell shows the node's expand handle before the cell renderer's
 * content. A press on the handle in the table given to setTable expands or collapses the node.
 * Subclasses say which nodes have children, which are expanded, and indent the cells.
 */
abstract class CellRendererBase implements TableColumnSpec, TableCellRenderer {
  private final String header;
  private final Indenter indenter;
  private final AbstractTableRenderer cellRenderer;
  private final CellRendererBase inner;
  private final JLabel handle = new JLabel();
  private final JPanel cell = new JPanel(new BorderLayout());

  protected CellRendererBase(String header, Indenter indenter, AbstractTableRenderer cellRenderer, CellRendererBase inner) {
    this.header = header;
    this.indenter = Guard.requireNonNull(indenter);
    this.cellRenderer = Guard.requireNonNull(cellRenderer);
    this.inner = inner;
    cell.add(handle, BorderLayout.WEST);
  }

  protected abstract String displayText(Object value);

  /**
   * True when the node has children.
   */
  protected abstract boolean hasChildren(Object value);

  /**
   * True when the node is expanded.
   */
  protected abstract boolean isExpanded(Object value);

  protected abstract void setExpanded(Object value, boolean expanded);

  public String getHeader() {
    return header;
  }

  public TableCellRenderer getRenderer() {
    return this;
  }

  public JComponent getIndentedRendererComponent(JTable table, Object value, boolean selected, boolean hasFocus, int rowIndex, int colIndex) {
    JComponent content = (JComponent) cellRenderer.getTableCellRendererComponent(table, value, selected, hasFocus, rowIndex, colIndex);
    handle.setIcon(indenter.getIcon(hasChildren(value), isExpanded(value)));
    cell.add(content, BorderLayout.CENTER);
    cell.setOpaque(content.isOpaque());
    cell.setBackground(content.getBackground());
    cell.setBorder(null);
    cell.setToolTipText(displayText(value));
    return cell;
  }

  /**
   * Takes the expand and collapse presses from this table's cells of this column.
   */
  public void setTable(final ResizableTable table) {
    table.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent event) {
        int row = table.rowAtPoint(event.getPoint());
        int column = table.columnAtPoint(event.getPoint());
        if (row < 0 || column < 0 || table.getCellRenderer(row, column) != CellRendererBase.this) {
          return;
        }
        Object value = table.getTableModel().getRowValue(row);
        Rectangle bounds = table.getCellRect(row, column, false);
        int handleStart = bounds.x + indenter.getDepth(value) * indenter.getIndentWidth();
        int x = event.getX();
        if (hasChildren(value) && x >= handleStart && x < handleStart + indenter.getIndentWidth()) {
          setExpanded(value, !isExpanded(value));
        }
      }
    });
  }

  public abstract Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean hasFocus, int rowIndex, int colIndex);
}
