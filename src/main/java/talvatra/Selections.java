/*
 * Static helpers that move between rows of a ResizableTable and the row objects its TableModelBase
 * returns, for reading, selecting and scrolling. Object selection scans the model rows and adds
 * each contiguous run of matches as one interval. Scrolling builds rectangles from cell bounds and
 * keeps the current horizontal visible range, so only vertical position changes, except in
 * scrollToColumn.
 */
package talvatra;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;

public final class Selections {
  /**
   * Gets the objects in the table which are completely or partially visible.
   *
   * @param table the table to process.
   * @return a collection of objects which are at least partially visible.
   */
  public static Collection getVisibleRowObjects(final ResizableTable table) {
    final TableModelBase tableModel = (TableModelBase)table.getModel();
    final Rectangle visibleRect = table.getVisibleRect();
    final Point topLocation = new Point(0, visibleRect.y);
    // rowAtPoint gives -1 when the point lies in no row, so the start is clamped to 0.
    int startRow = table.rowAtPoint(topLocation);
    if (startRow < 0) {
      startRow = 0;
    }

    topLocation.y += visibleRect.height - 1;
    // The end is exclusive. Example with 20-pixel rows, visible y 40 and height 60: the top gives
    // row 2, the bottom pixel 99 gives row 4, so endRow is 5 and rows 2 to 4 are returned.
    int endRow = table.rowAtPoint(topLocation) + 1;

    if (endRow > tableModel.getRowCount()) {
      endRow = tableModel.getRowCount();
    }

    final Collection result = new ArrayList();
    for (int i = startRow; i < endRow; ++i) {
      result.add(tableModel.getRowValue(i));
    }

    return result;
  }

  public static List getAllRowObjects(final ResizableTable table) {
    final TableModelBase tableModel = (TableModelBase)table.getModel();
    final List result = new ArrayList(tableModel.getRowCount());

    for (int pos = 0; pos < tableModel.getRowCount(); ++pos) {
      final Object row = tableModel.getRowValue(pos);
      // Null row values are skipped, so list positions need not match row indices.
      if (row != null) {
        result.add(row);
      }
    }

    return result;
  }

  /**
   * The first element, or null for an empty collection.
   */
  public static Object firstOf(final Collection objects) {
    return objects.isEmpty() ? null : objects.iterator().next();
  }

  public static List getSelectedObjects(final ResizableTable table) {
    final int[] rows = table.getSelectedRows();
    final List result = new ArrayList(rows.length);
    final TableModelBase tableModel = (TableModelBase)table.getModel();

    for (int i = 0; i < rows.length; ++i) {
      final Object row = tableModel.getRowValue(rows[i]);

      if (row != null) {
        result.add(row);
      }
    }

    return result;
  }

  public static Object getSingleSelectedObject(final ResizableTable table) {
    final int[] selectedRows = table.getSelectedRows();
    // Exactly one selected row is required; zero or several selected rows give null.
    return selectedRows.length != 1 ? null : ((TableModelBase)table.getModel()).getRowValue(selectedRows[0]);
  }

  public static void clearSelection2(final ResizableTable table) {
    table.getSelectionModel().clearSelection();
  }

  public static void selectObject(final ResizableTable table, final Object object) {
    selectObjects(table, Collections.singleton(object));
  }

  // The forms first-commit callers use (SelectionSynchronizer).
  public static Object getSelectedItem(final ResizableTable table) {
    return getSingleSelectedObject(table);
  }

  public static void setSelectedItem(final ResizableTable table, final Object object) {
    selectObject(table, object);
  }

  public static List getAllItems(final ResizableTable table) {
    return getAllRowObjects(table);
  }

  /**
   * Selects the specified rows without scrolling.
   *
   * @param table   the table to select the objects in.
   * @param objects the objects to select.
   * @return <code>true</code> if all specified rows were selected.
   */
  public static boolean selectObjects(final ResizableTable table, final Collection objects) {
    Guard.requireNonNull(objects);

    // Clearing first makes this a replacement rather than an addition.
    clearSelection2(table);
    return addObjectsToSelection(table, objects);
  }

  public static boolean addObjectsToSelection(final ResizableTable table, final Collection objects) {
    Guard.requireNonNull(objects);

    if (objects.isEmpty()) {
      return true;
    }

    // The objects are copied into a set, so duplicates collapse. Each match removes its object, so
    // a later row holding an equal object is not selected.
    final Set toSelect = new HashSet(objects);
    final ListSelectionModel selectionModel = table.getSelectionModel();
    final TableModelBase tableModel = (TableModelBase)table.getModel();
    int selectionStart = -1;
    int selectionEnd = -1;

    // Example with rows A B C D and objects {A, B, D}: A starts a run at 0 and B extends it to 1.
    // C flushes interval 0-1 and resets the start. D starts a run at 3 and empties the set, so the
    // loop breaks and the final block adds 3-3.
    for (int rowCount = tableModel.getRowCount(), row = 0; row < rowCount; ++row) {
      final Object rowObject = tableModel.getRowValue(row);

      if (toSelect.contains(rowObject)) {
        if (selectionStart < 0) {
          selectionStart = row;
        }

        selectionEnd = row;
        toSelect.remove(rowObject);

        if (toSelect.isEmpty()) {
          break;
        }
      } else {
        if (selectionStart >= 0 && selectionEnd >= 0) {
          selectionModel.addSelectionInterval(selectionStart, selectionEnd);
        }

        // Only the start is reset; a flush needs a non-negative start, which the next match sets
        // together with the end.
        selectionStart = -1;
      }
    }

    if (selectionStart >= 0 && selectionEnd >= 0) {
      selectionModel.addSelectionInterval(selectionStart, selectionEnd);
    }

    // Returns false when any object was not found among the model rows.
    return toSelect.isEmpty();
  }

  public static void scrollToObjects(final ResizableTable table, final Collection objects) {
    final Rectangle bounds = getBoundsOfObjects(table, objects);
    if (bounds != null) {
      table.scrollRectToVisible(bounds);
    }
  }

  public static boolean selectAndScrollTo(final ResizableTable table, final Object object) {
    final List toSelect = Collections.singletonList(object);
    final boolean selectedAll = selectObjects(table, toSelect);
    scrollToObjects(table, toSelect);
    return selectedAll;
  }

  public static void selectRow(final ResizableTable table, final int row) {
    table.getSelectionModel().setSelectionInterval(row, row);
    scrollToRow(table, row);
  }

  /**
   * Selects the row at the given index, or the last row when fewer rows remain, e.g. after a
   * removal.
   */
  public static void restore(final ResizableTable table, final int row) {
    // Example: with 5 rows, asking for row 7 selects row 4.
    selectRow(table, Math.min(row, table.getRowCount() - 1));
  }

  public static void selectObjectsAndScroll(final ResizableTable table, final Collection objects) {
    selectObjects(table, objects);

    // MAX_VALUE is the marker for an empty selection; it survives when nothing was selected, and
    // then no scroll happens.
    int uppermostRow = Integer.MAX_VALUE;
    final int[] rows = table.getSelectedRows();
    for (int i = 0; i < rows.length; ++i) {
      uppermostRow = Math.min(uppermostRow, rows[i]);
    }

    if (uppermostRow != Integer.MAX_VALUE) {
      scrollToRow(table, uppermostRow);
    }
  }

  /**
   * Maps a model column index to its view position, or -1 when no view column has that model
   * index.
   */
  public static int findViewColumn(final JTable table, final int modelColumn) {
    for (int i = 0; i < table.getColumnCount(); ++i) {
      if (table.getColumnModel().getColumn(i).getModelIndex() == modelColumn) {
        return i;
      }
    }
    return -1;
  }

  public static void scrollToColumn(final ResizableTable table, final int column) {
    final int viewColumn = findViewColumn(table, column);

    if (viewColumn < 0) {
      return;
    }

    // The column is fitted before it is measured, so the cell rectangle uses the fitted width.
    table.fitColumn(table.getColumnModel().getColumn(viewColumn));

    final Rectangle visibleRect = table.getVisibleRect();
    final Rectangle columnRect = table.getCellRect(0, viewColumn, false);

    // Keeps the visible vertical range so that only horizontal scrolling happens.
    final Rectangle scrollRect =
        new Rectangle(columnRect.x, visibleRect.y, columnRect.width, visibleRect.height);
    table.scrollRectToVisible(scrollRect);
  }

  private static Rectangle getBoundsOfObjects(final ResizableTable table, final Collection objects) {
    if (objects == null) {
      return null;
    }
    else {
      int minHeight = Integer.MAX_VALUE;
      int maxHeight = Integer.MIN_VALUE;
      final TableModelBase model = (TableModelBase)table.getModel();

      for (final Iterator it = objects.iterator(); it.hasNext(); ) {
        final Object row = it.next();
        int rowIndex = model.getRowCount();

        // Scans from the last row down and compares by identity, so the last row holding that
        // exact object is used.
        while (rowIndex-- > 0) {
          if (model.getRowValue(rowIndex) == row) {
            final Rectangle bounds = table.getCellRect(rowIndex, 0, true);

            minHeight = Math.min(minHeight, bounds.y);
            maxHeight = Math.max(maxHeight, bounds.y + bounds.height);
            break;
          }
        }
      }

      final Rectangle result = new Rectangle();
      final Rectangle visibleRect = table.getVisibleRect();
      result.x = visibleRect.x;
      result.width = visibleRect.width;

      // When no object is found, min stays at MAX_VALUE and max at MIN_VALUE, which gives a
      // 1-pixel rectangle at the top. The height is capped at the visible height. Example: rows at
      // y 40 and y 200, each 20 pixels high, give y 40 and height 180.
      if (minHeight < maxHeight) {
        result.y = minHeight;
        result.height = Math.min(maxHeight - minHeight, visibleRect.height);
      }
      else {
        result.y = 0;
        result.height = 1;
      }

      return result;
    }
  }

  private static void scrollToRow(final ResizableTable table, final int row) {
    // Rows outside 0..rowCount-1 are ignored, including -1.
    if (row < 0 || row >= table.getRowCount()) {
      return;
    }

    final Rectangle bounds = table.getCellRect(row, 0, true);
    final Rectangle visibleRect = table.getVisibleRect();
    // Keeps the current horizontal scroll position.
    bounds.x = visibleRect.x;
    bounds.width = visibleRect.width;
    table.scrollRectToVisible(bounds);
  }
}
