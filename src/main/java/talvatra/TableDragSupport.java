/*
 * Lets selected table rows be dragged out as a TreeTransferable; install sets this up only when
 * JavaVersion.isJava15() is true. A drag starts only if all of these hold: rows are selected, the
 * policy's column is visible, and the press lies on the rendered content of that column's cell.
 * Every selected row must also have a non-null value, and the transfer policy must accept those
 * values. Where the platform supports drag images, a half-transparent image of the selected cells
 * is built and offset so the pressed row sits under the cursor.
 */
package talvatra;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragSource;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;

public final class TableDragSupport {

  private final ResizableTable table;
  private final SizedCollection transferPolicy;

  public static void install(ResizableTable table, int ops, SizedCollection transferPolicy) {
    if (JavaVersion.isJava15()) {
      new TableDragSupport(table, transferPolicy, ops);
    }
  }

  public TableDragSupport(ResizableTable table, SizedCollection transferPolicy, int ops) {
    this.table = Guard.requireNonNull(table);
    this.transferPolicy = Guard.requireNonNull(transferPolicy);
    DragHandling.installTableHandling(table);
    DragHandling.installComponentHandling((JComponent)table);

    DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(table, ops, new DragGestureHandler(this));
  }

  void startDrag(DragGestureEvent dge) {
    int[] selectedRows = table.getSelectedRows();
    if (selectedRows.length == 0) {
      return;
    }

    // The view column comes from the policy's size value; a negative result means it is not shown,
    // so no drag.
    int dragColumn = Selections.findViewColumn((JTable)table, transferPolicy.size());
    if (dragColumn < 0) {
      return;
    }

    Point mouseDragLocation = dge.getDragOrigin();
    if (!isOnDragHandle(mouseDragLocation, dragColumn)) {
      return;
    }

    List items = rowsToObjects(selectedRows);
    if (items == null) {
      return;
    }

    if (!transferPolicy.accepts(items)) {
      return;
    }

    TreeTransferable t = new TreeTransferable(items);
    if (DragSource.isDragImageSupported()) {
      Point imageOffset = new Point();
      Image dragImage = createDragImage(mouseDragLocation, selectedRows, dragColumn, imageOffset);
      dge.startDrag(null, dragImage, imageOffset, t, null);
    }
    else {
      dge.startDrag(null, t, null);
    }
  }

  /**
   * A single null row value makes the whole result null, so the drag is abandoned rather than made
   * partial.
   */
  private List rowsToObjects(int[] selectedRows) {
    List result = new ArrayList(selectedRows.length);

    TableModelBase tableModel = (TableModelBase)table.getModel();
    for (int modelIndex : selectedRows) {
      Object item = tableModel.getRowValue(modelIndex);
      if (item == null) {
        return null;
      }
      result.add(item);
    }

    return result;
  }

  /**
   * Only the painted part of the cell counts as a handle. Take a cell at x=100 that is 200 wide,
   * with a renderer whose preferred width is 60. A left-aligned renderer accepts x from 100 to
   * 159, and a right-aligned JLabel accepts x from 240 to 299.
   */
  private boolean isOnDragHandle(Point mouseDragLocation, int dragColumn) {
    int column = table.columnAtPoint(mouseDragLocation);
    Guard.checkCondition(column >= 0);
    if (column != dragColumn) {
      return false;
    }

    int row = table.rowAtPoint(mouseDragLocation);
    Guard.checkCondition(row >= 0);

    Rectangle cellRect = table.getCellRect(row, column, false);
    Component c = rendererAt(row, column);
    int preferredWidth = c.getPreferredSize().width;
    if (preferredWidth >= cellRect.width) {
      // the rendered content fills the whole cell
      return true;
    }

    if (c instanceof JLabel) {
      int align = ((JLabel)c).getHorizontalAlignment();
      DebugDump.noop();
      if (align == JLabel.RIGHT)
      {
        return mouseDragLocation.x >= cellRect.x + cellRect.width - preferredWidth;
      }
    }

    return mouseDragLocation.x < cellRect.x + preferredWidth;
  }

  /**
   * Stacks as many selected rows as fit in the parent's height, capped at the number selected. For
   * example, 10 rows of height 20 in a parent 100 high give 5 rows and a 100-high image as wide as
   * the widest renderer.
   */
  private Image createDragImage(Point mouseDragLocation, int[] rows, int column, Point offset) {
    int rowHeight = table.getRowHeight();
    Guard.checkCondition(rowHeight > 0);

    int visibleRowCount = Math.min(rows.length, table.getParent().getHeight() / rowHeight);

    Dimension size = new Dimension(0, visibleRowCount * rowHeight);

    for (int i = 0; i < visibleRowCount; i++) {
      Component component = rendererAt(rows[i], column);
      size.width = Math.max(size.width, component.getPreferredSize().width);
    }

    int draggedRow = table.rowAtPoint(mouseDragLocation);
    int offsetY = 0;
    Image image = new BufferedImage(size.width, size.height, BufferedImage.TYPE_4BYTE_ABGR_PRE);
    Graphics2D g = (Graphics2D)image.getGraphics();

    try {
      Composite composite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f);
      g.setComposite(composite);
      for (int i = 0; i < visibleRowCount; i++) {
        int r = rows[i];

        Component c;
        // When rows were cut off, the last visible slot shows "..." instead of a renderer.
        if (i < visibleRowCount - 1 || visibleRowCount == rows.length) {
          c = rendererAt(r, column);
        }
        else {
          c = new JLabel("...");
        }

        // With a transparent background, only the rendered content appears, at half opacity from
        // the SRC_OVER composite.
        c.setBackground(new Color(0, 0, 0, 0));
        c.setBounds(new Rectangle(0, 0, size.width, rowHeight));
        c.paint(g);

        // getSelectedRows is ascending, so offsetY ends as the slot of the last drawn row at or
        // above the pressed row.
        if (r <= draggedRow) {
          offsetY = i * rowHeight;
        }
        // Shifts the graphics down one row height so the next renderer paints below the last.
        g.translate(0, rowHeight);
      }
    }
    finally {
      g.dispose();
    }

    int draggedColumn = table.columnAtPoint(mouseDragLocation);
    Guard.checkCondition(draggedColumn == column);

    Rectangle cellRect = table.getCellRect(draggedRow, draggedColumn, false);
    // The offset runs from the cursor to the image's top-left corner: the cell origin minus the
    // cursor, then up by the pressed row's slot. For example, the cursor at (130, 65) in a cell at
    // (100, 60) that is the third slot of height 20 gives (-30, -45).
    offset.x = cellRect.x - mouseDragLocation.x;
    offset.y = cellRect.y - mouseDragLocation.y - offsetY;

    return image;
  }

  /**
   * Returns the unselected, unfocused renderer component for the cell. Swing renderers commonly
   * reuse one component, so each result is measured or painted before the next call.
   */
  private Component rendererAt(int row, int column) {
    return table.getCellRenderer(row, column).getTableCellRendererComponent(table,
                                                                            table.getModel().getValueAt(row, column),
                                                                            false, false,
                                                                            row, column);
  }

}
