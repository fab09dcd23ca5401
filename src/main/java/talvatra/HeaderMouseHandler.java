/*
 * Handles mouse input on a table header to resize and reorder columns, acting through the header
 * held by owner. mousePressed decides between the two gestures. If the press is within 3 pixels of
 * a column border and canResize allows it, a resize starts. Otherwise, if reordering is allowed, a
 * drag starts. mouseDragged then changes the column width or moves the dragged column. Both
 * gestures measure from dragOrigin, the one piece of state kept here between events. The header
 * itself holds the resizing and dragged columns, and mouseReleased clears both. mouseMoved only
 * switches the cursor.
 */
package talvatra;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.event.MouseInputListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class HeaderMouseHandler implements MouseInputListener {

  private int dragOrigin;    // x reference used to compute the new column width or the dragged distance

  final DraggableTableHeaderUI owner;


  public HeaderMouseHandler(DraggableTableHeaderUI headerUI) {
    owner = headerUI;
  }

  public void mouseClicked(MouseEvent e) {
  }

  /**
   * A null column gives false. When auto-resize is on, the last column in view order is refused
   * even if it is resizable.
   */
  private boolean canResize(TableColumn column) {
    if (column == null) return false;
    if ((owner.header.getTable().getAutoResizeMode() != JTable.AUTO_RESIZE_OFF)
        && (owner.header.getTable().convertColumnIndexToView(column.getModelIndex()) + 1 == owner.header.getTable().getColumnModel().getColumnCount())) {
      // the last column cannot be resized while auto-resizing is on
      return false;
    }
    return (column != null) ? (owner.header.getResizingAllowed() && column.getResizable()) : false;
  }


  // convenience method to get column to be resized
  private TableColumn resizeColumnAt(Point location) {
    // Used only for hover feedback; mousePressed calls findResizeTarget directly with the index it
    // has already computed.
    return findResizeTarget(location, owner.header.columnAtPoint(location));
  }

  // returns the column whose border lies near the given location, or null
  private TableColumn findResizeTarget(Point location, int hitProxy) {
    if (hitProxy == -1) return null;
    Rectangle headerRectangle = owner.header.getHeaderRect(hitProxy);
    // the outer 3 pixels on each side are the resize zone
    headerRectangle.grow(-3, 0);
    if (headerRectangle.contains(location)) return null;

    int resizeTarget;
    // Example: a cell at x=100 with width 80 shrinks to x=103, width 74, so its center is 140. A
    // left-to-right press at 101 picks the previous column, and a press at 178 picks this one.
    int center = headerRectangle.x + headerRectangle.width / 2;

    if (owner.header.getComponentOrientation().isLeftToRight()) {
      resizeTarget = (location.x < center) ? hitProxy - 1
          : hitProxy;
    } else {
      resizeTarget = (location.x < center) ? hitProxy
          : hitProxy - 1;
    }

    // A press at the outer edge of the first column gives -1 and no resize target.
    if (resizeTarget == -1) return null;

    return owner.header.getColumnModel().getColumn(resizeTarget);
  }

  /**
   * Clearing both columns and the distance first means a press that hits nothing leaves no state
   * from the previous gesture.
   */
  public void mousePressed(MouseEvent e) {
    owner.header.setDraggedColumn(null);
    owner.header.setResizingColumn(null);
    owner.header.setDraggedDistance(0);

    Point p = e.getPoint();

    // First find which header cell was hit
    TableColumnModel columnModel = owner.header.getColumnModel();
    int hitProxy = owner.header.columnAtPoint(p);

    if (hitProxy != -1) {
      // The last 3 pixels + 3 pixels of next column are for resizing
      TableColumn resizingColumn = findResizeTarget(p, hitProxy);

      if (canResize(resizingColumn)) {
        owner.header.setResizingColumn(resizingColumn);
        if (owner.header.getComponentOrientation().isLeftToRight()) {
          // Example: a press at x=250 on a 120-wide column gives dragOrigin 130, so dragging to
          // 270 sets the width to 140. In right-to-left order the origin is x plus the width, and
          // the width becomes origin minus mouseX.
          dragOrigin = p.x - resizingColumn.getWidth();
        } else {
          dragOrigin = p.x + resizingColumn.getWidth();
        }
      } else if (owner.header.getReorderingAllowed()) {
        TableColumn hitColumn = columnModel.getColumn(hitProxy);
        owner.header.setDraggedColumn(hitColumn);
        dragOrigin = p.x;
      }
    }
  }


  public void mouseMoved(MouseEvent e) {
    if (canResize(resizeColumnAt(e.getPoint()))) {
      owner.header.setCursor(DraggableTableHeaderUI.getResizeCursor());
    } else {
      owner.header.setCursor(null);
    }
  }

  public void mouseDragged(MouseEvent e) {

    int mouseX = e.getX();

    TableColumn resizingColumn = owner.header.getResizingColumn();
    TableColumn draggedColumn  = owner.header.getDraggedColumn();
    boolean headerLeftToRight  = owner.header.getComponentOrientation().isLeftToRight();

    // mousePressed sets at most one of the two columns, so one gesture is handled per drag.
    if (resizingColumn != null) {
      int oldWidth = resizingColumn.getWidth();
      int newWidth;
      if (headerLeftToRight) {
        newWidth = mouseX - dragOrigin;
      } else {
        newWidth = dragOrigin - mouseX;
      }
      resizingColumn.setWidth(newWidth);

      // The rest only applies when the header sits in a viewport whose parent is a JScrollPane.
      Container container;
      if ((owner.header.getParent() == null) ||
          ((container = owner.header.getParent().getParent()) == null) ||
          !(container instanceof JScrollPane)) {
        return;
      }

      // Only when both the scroll pane and the header are right-to-left is the table resized by
      // hand and the view shifted by the width change.
      if (!container.getComponentOrientation().isLeftToRight() && !headerLeftToRight) {
        JTable table = owner.header.getTable();
        if (table != null) {
          JViewport viewport = ((JScrollPane) container).getViewport();
          int viewportWidth = viewport.getWidth();
          int diff = newWidth - oldWidth;
          int newHeaderWidth = table.getWidth() + diff;
          Dimension tableSize = table.getSize();

          tableSize.width += diff;

          table.setSize(tableSize);

          if ((newHeaderWidth >= viewportWidth) && (table.getAutoResizeMode() == JTable.AUTO_RESIZE_OFF)) {
            Point p = viewport.getViewPosition();
            // The view x is clamped to 0 through newHeaderWidth minus viewportWidth. Example:
            // table 500 grows by 20 to 520 in a 400-wide viewport, and a view x of 90 becomes
            // min(120, 110) = 110.
            p.x = Math.max(0, Math.min(newHeaderWidth - viewportWidth,
                p.x + diff));
            viewport.setViewPosition(p);

            // The origin moves by the same amount as the view, so the next width is computed
            // relative to the scrolled position.
            dragOrigin += diff;
          }
        }
      }
    } else if (draggedColumn != null) {
      TableColumnModel columnModel = owner.header.getColumnModel();

      int draggedDistance = mouseX - dragOrigin;
      // A zero distance counts as moving right.
      int direction = draggedDistance < 0 ? -1 : 1;

      int columnIndex     = DraggableTableHeaderUI.columnIndexFor(owner, draggedColumn);
      // In right-to-left order, view indices run opposite to screen direction, so the neighbour
      // index is negated.
      int newColumnIndex  = columnIndex + (headerLeftToRight ? direction : -direction);

      if (0 <= newColumnIndex && newColumnIndex < columnModel.getColumnCount()) {
        int width = columnModel.getColumn(newColumnIndex).getWidth();
        // Example: a neighbour of width 80 dragged over by 45 pixels swaps, because 45 > 40. The
        // origin then moves 80 to the right and the remaining distance is 45 - 80 = -35, so the
        // column is drawn 35 pixels back from its new slot.
        if (Math.abs(draggedDistance) > (width / 2)) {
          dragOrigin += (direction * width);
          // keep the offset that remains after passing the neighbour column
          owner.header.setDraggedDistance(draggedDistance - (direction * width));

          // swap the columns
          columnModel.moveColumn(columnIndex, newColumnIndex);
          return;
        }
      }
      // Below the half-width threshold, only the distance is recorded and the header repaints.
      updateDrag(draggedDistance, columnIndex);
    }
  }


  /**
   * The distance is reset while the dragged column is still set, because its index is looked up
   * before both columns are cleared.
   */
  public void mouseReleased(MouseEvent e) {

    // end the resizing or dragging of the column
    updateDrag(0, DraggableTableHeaderUI.columnIndexFor(owner, owner.header.getDraggedColumn()));
    owner.header.setResizingColumn(null);
    owner.header.setDraggedColumn(null);

  }



  public void mouseEntered(MouseEvent e) {
  }


  public void mouseExited(MouseEvent e) {
  }


  /**
   * An index of -1 skips the repaint move; the distance is still stored.
   */
  private void updateDrag(int distance, int columnDraggedFrom) {
    owner.header.setDraggedDistance(distance);
    if (columnDraggedFrom != -1) {
      // moving the column onto itself makes the header repaint
      owner.header.getColumnModel().moveColumn(columnDraggedFrom, columnDraggedFrom);
    }
  }
}
