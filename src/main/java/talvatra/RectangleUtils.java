/*
 * Geometry helpers for cell views: they collect the nodes of cells, union the bounds of node
 * views, and split cells by how they lie against a rectangle. Cell height is always taken from
 * getDefaultHeight.
 */
package talvatra;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

final class RectangleUtils {
  public static Collection collectIds(Collection cells) {
    Collection ids = new ArrayList();
    for (Iterator iter = cells.iterator(); iter.hasNext(); ) {
      CellView cell = (CellView) iter.next();
      ids.add(cell.getNode());
    }
    return ids;
  }

  /**
   * Returns null when no node in the chosen collection has a view; nodes the manager has no view
   * for are skipped. E.g. views at (0,0,10,5) and (20,10,5,5) give (0,0,25,15).
   */
  public static Rectangle unionBounds(
      NodeSelectionManager manager, Collection ids, Collection allIds) {
    // fall back to all nodes if none are given
    final Collection src = (ids.size() > 0) ? ids : allIds;

    Rectangle bounds = null;
    for (Iterator iter = src.iterator(); iter.hasNext(); ) {
      SortedTreeNode node = (SortedTreeNode) iter.next();
      CellView cell = manager.getNodeView(node);
      if (cell == null) {
        continue;
      }

      Rectangle cellBounds = new Rectangle(cell.getX(), cell.getY(), cell.getWidth(), cell.getDefaultHeight());
      if (bounds == null) {
        bounds = cellBounds;
      } else {
        // union() returns a new rectangle covering both, which becomes the result.
        bounds = bounds.union(cellBounds);
      }
    }

    return bounds;
  }

  /**
   * Edges are inclusive, so a cell sharing only a border line with bounds goes to outside, and
   * cells with no contact are dropped. E.g. with bounds (0,0,100,50), a cell at x 90 and width 20
   * ends at 110 and goes to outside.
   */
  public static void partitionByBounds(Rectangle bounds, Collection cells,
      Collection inside, Collection outside) {
    final int y0 = bounds.y;
    final int x0 = bounds.x;
    final int y1 = bounds.y + bounds.height;
    final int x1 = bounds.x + bounds.width;

    for (Iterator iter = cells.iterator(); iter.hasNext(); ) {
      CellView cell = (CellView) iter.next();

      final int cy0 = cell.getY();
      final int cx0 = cell.getX();
      final int cy1 = cell.getY() + cell.getDefaultHeight();
      final int cx1 = cell.getX() + cell.getWidth();

      if (!((cy1 >= y0) && (cy0 <= y1) && (cx1 >= x0) && (cx0 <= x1))) {
        continue;
      }

      if ((cy0 >= y0) && (cx0 >= x0) && (cy1 <= y1) && (cx1 <= x1)) {
        // fully inside
        inside.add(cell);
      } else {
        // at least partially outside
        outside.add(cell);
      }
    }
  }
}
