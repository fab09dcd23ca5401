/*
 * A table-header UI delegate that paints the header cells itself and shows a column being dragged.
 * installUI wires the header, a CellRendererPane, colours and font, and one mouse handler;
 * uninstallUI undoes these in reverse and nulls the fields. Because of this, paint and the size
 * methods work only between those two calls. paint draws only the columns the clip crosses, skips
 * the dragged column in its slot, and draws it last, offset by the drag distance. Sizes sum the
 * column widths and use the tallest renderer height.
 */
package talvatra;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.TableHeaderUI;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class DraggableTableHeaderUI extends TableHeaderUI
{
  protected MouseInputListener createMouseListener()
  {
    // The same listener instance serves as both the mouse listener and the mouse-motion listener.
    return new HeaderMouseHandler(this);
  }

  public static ComponentUI createUI(JComponent h)
  {
    return new DraggableTableHeaderUI();
  }

  public void installUI(JComponent c)
  {
    // The cast requires this UI to be installed on a JTableHeader.
    header = (JTableHeader)c;
    rendererPane = new CellRendererPane();
    // Renderer components are painted through this pane, so it must be a child of the header;
    // paint empties it after each pass.
    header.add(rendererPane);
    installDefaults();
    installListeners();
    installKeyboardActions();
  }

  protected void installDefaults()
  {
    LookAndFeel.installColorsAndFont(header, "TableHeader.background",
      "TableHeader.foreground", "TableHeader.font");
  }

  protected void installListeners()
  {
    mouseListener = createMouseListener();
    header.addMouseListener(mouseListener);
    header.addMouseMotionListener(mouseListener);
  }

  protected void installKeyboardActions()
  {
  }

  public void uninstallUI(JComponent c)
  {
    // Teardown runs in the reverse order of installUI, and the header is cleared last because the
    // earlier steps still use it.
    uninstallKeyboardActions();
    uninstallListeners();
    uninstallDefaults();
    header.remove(rendererPane);
    rendererPane = null;
    header = null;
  }

  protected void uninstallKeyboardActions()
  {
  }

  protected void uninstallListeners()
  {
    header.removeMouseListener(mouseListener);
    header.removeMouseMotionListener(mouseListener);
    mouseListener = null;
  }

  protected void uninstallDefaults()
  {
  }

  public void paint(Graphics g, JComponent c)
  {
    // With no columns there is nothing to paint; returning here also keeps columnAtPoint and
    // getHeaderRect from being used on an empty model.
    if (header.getColumnModel().getColumnCount() <= 0)
    {
      return;
    }
    boolean ltr = header.getComponentOrientation().isLeftToRight();

    Rectangle clip = g.getClipBounds();
    Point left = clip.getLocation();
    Point right = new Point(clip.x + clip.width - 1, clip.y);
    TableColumnModel columnModel = header.getColumnModel();
    // In right-to-left order the clip's right edge holds the lowest column index, so the two edge
    // points swap; columnAtPoint gives -1 for a point outside every column.
    int cMin = header.columnAtPoint(ltr ? left : right);
    int cMax = header.columnAtPoint(ltr ? right : left);
    // -1 here means the clip starts before the first column, so painting starts from column 0.
    if (cMin == -1)
    {
      cMin = 0;
    }
    // If the table does not have enough columns to fill the view we'll get -1.
    // Replace this with the index of the last column.
    if (cMax == -1)
    {
      cMax = columnModel.getColumnCount() - 1;

      // When the last column ends before the header's edge, the leftover strip gets only the cell
      // border: for example, a 500-pixel header whose last column ends at x 420 gets an 80-pixel
      // border strip from x 420.
      Border cellBorder = UIManager.getBorder("TableHeader.cellBorder");
      if (cellBorder != null)
      {
        Rectangle rect = header.getHeaderRect(cMax);
        int emptyX = rect.x + rect.width;
        int emptyWidth = header.getWidth() - emptyX;

        if (emptyWidth > 0)
        {
          cellBorder.paintBorder(header, g, emptyX, 0, emptyWidth, header.getHeight());
        }
      }
    }

    TableColumn draggedColumn = header.getDraggedColumn();
    // Paint the visible rect of columns if the intersect with the clipping rectangle.
    int columnMargin = columnModel.getColumnMargin();
    // The rectangle starts at column cMin and is then moved by column widths instead of being
    // fetched again for each column.
    Rectangle cellRect = header.getHeaderRect(cMin);
    TableColumn aColumn;
    if (ltr)
    {
      for (int column = cMin; column <= cMax; column++)
      {
        aColumn = columnModel.getColumn(column);
        int columnWidth = aColumn.getWidth();
        // The margin is taken off the painted width, but the full width moves the rectangle: width
        // 100 with margin 1 paints 99 pixels, and the next cell starts 100 pixels further on.
        cellRect.width = columnWidth - columnMargin;
        if (aColumn != draggedColumn)
        {
          paintHeaderCell(g, cellRect, column);
        }
        cellRect.x += columnWidth;
      }
    }
    else
    {
      // In right-to-left order cMin is the rightmost visible column; its cell is shifted right by
      // the margin, and each later column moves the rectangle left by its own width.
      aColumn = columnModel.getColumn(cMin);
      if (aColumn != draggedColumn)
      {
        int columnWidth = aColumn.getWidth();
        cellRect.width = columnWidth - columnMargin;
        cellRect.x += columnMargin;
        paintHeaderCell(g, cellRect, cMin);
      }

      for (int column = cMin + 1; column <= cMax; column++)
      {
        aColumn = columnModel.getColumn(column);
        int columnWidth = aColumn.getWidth();
        cellRect.width = columnWidth - columnMargin;
        cellRect.x -= columnWidth;
        if (aColumn != draggedColumn)
        {
          paintHeaderCell(g, cellRect, column);
        }
      }
    }
    // Paint the dragged column if we are dragging.
    if (draggedColumn != null)
    {
      // The dragged column's home slot is filled with the parent's background. The cell is then
      // redrawn, shifted by the drag distance, on the header background. Painting it last puts it
      // over its neighbours.
      int draggedColumnIndex = getColumnIndex(draggedColumn);
      Rectangle draggedCellRect = header.getHeaderRect(draggedColumnIndex);
      // Fill the place of the moving column with the parent's background.
      g.setColor(header.getParent().getBackground());
      g.fillRect(draggedCellRect.x, draggedCellRect.y, draggedCellRect.width, draggedCellRect.height);
      draggedCellRect.x += header.getDraggedDistance();
      // Fill the background.
      g.setColor(header.getBackground());
      g.fillRect(draggedCellRect.x, draggedCellRect.y, draggedCellRect.width, draggedCellRect.height);
      paintHeaderCell(g, draggedCellRect, draggedColumnIndex);
    }
    // Remove all components in the rendererPane.
    rendererPane.removeAll();
  }

  private Component getHeaderComponent(int columnIndex)
  {
    TableColumn aColumn = header.getColumnModel().getColumn(columnIndex);
    // A column's own header renderer takes precedence over the header's default; the renderer is
    // asked for row -1, not selected and not focused.
    TableCellRenderer renderer = aColumn.getHeaderRenderer();
    if (renderer == null)
    {
      renderer = header.getDefaultRenderer();
    }
    return renderer.getTableCellRendererComponent(header.getTable(), aColumn.getHeaderValue(), false, false, -1, columnIndex);
  }

  private void paintHeaderCell(Graphics g, Rectangle cellRect, int columnIndex)
  {
    Component component = getHeaderComponent(columnIndex);
    rendererPane.paintComponent(g, component, header, cellRect.x, cellRect.y, cellRect.width, cellRect.height, true);
  }

  /**
   * Finds a column by identity with a linear scan, and returns -1 when the model does not hold it.
   */
  private int getColumnIndex(TableColumn column)
  {
    TableColumnModel columnModel = header.getColumnModel();
    for (int index = 0; index < columnModel.getColumnCount(); index++)
    {
      if (columnModel.getColumn(index) == column)
      {
        return index;
      }
    }

    return -1;
  }

  /**
   * Returns the tallest preferred renderer height. After a default-renderer column reports a
   * positive height, later default-renderer columns are skipped, but columns with their own
   * renderer are always measured.
   */
  private int getHeaderHeight()
  {
    int height = 0;
    boolean accurate = false;
    TableColumnModel columnModel = header.getColumnModel();
    for (int column = 0; column < columnModel.getColumnCount(); column++)
    {
      TableColumn aColumn = columnModel.getColumn(column);
      // Configure height.
      if (aColumn.getHeaderRenderer() != null || !accurate)
      {
        Component comp = getHeaderComponent(column);
        int rendererHeight = comp.getPreferredSize().height;
        height = Math.max(height, rendererHeight);
        // Configuring the header renderer to calculate its preferred size is expensive.
        // Optimise this by assuming the default renderer always has the same height.
        if (rendererHeight > 0 && aColumn.getHeaderRenderer() == null)
        {
          accurate = true;
        }
      }
    }
    return height;
  }

  private Dimension createSize(long width)
  {
    // Widths are summed as long and capped at Integer.MAX_VALUE, because several maximum widths of
    // Integer.MAX_VALUE would overflow an int sum.
    int w = width > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int)width;

    return new Dimension(w, getHeaderHeight());
  }

  /**
   * The minimum, preferred and maximum sizes differ only in which column width they sum; all three
   * share the height from getHeaderHeight.
   */
  public Dimension getMinimumSize(JComponent c)
  {
    long width = 0;
    Enumeration enumeration = header.getColumnModel().getColumns();
    while (enumeration.hasMoreElements())
    {
      TableColumn aColumn = (TableColumn)enumeration.nextElement();
      width = width + aColumn.getMinWidth();
    }
    return createSize(width);
  }


  public Dimension getPreferredSize(JComponent c)
  {
    long width = 0;
    Enumeration enumeration = header.getColumnModel().getColumns();
    while (enumeration.hasMoreElements())
    {
      TableColumn aColumn = (TableColumn)enumeration.nextElement();
      width = width + aColumn.getPreferredWidth();
    }
    return createSize(width);
  }

  public Dimension getMaximumSize(JComponent c)
  {
    long width = 0;
    Enumeration enumeration = header.getColumnModel().getColumns();
    while (enumeration.hasMoreElements())
    {
      TableColumn aColumn = (TableColumn)enumeration.nextElement();
      width = width + aColumn.getMaxWidth();
    }
    return createSize(width);
  }

  static Cursor getResizeCursor()
  {
    return resizeCursor;
  }

  /**
   * Gives package code access to the private identity lookup, which returns -1 for a column not in
   * the model.
   */
  static int columnIndexFor(DraggableTableHeaderUI ui, TableColumn aColumn)
  {
    return ui.getColumnIndex(aColumn);
  }

  private static Cursor resizeCursor = Cursor.getPredefinedCursor(Cursor.
    E_RESIZE_CURSOR);

  /**
   * These three fields are null before installUI and after uninstallUI.
   */
  protected JTableHeader header;
  protected CellRendererPane rendererPane;
  protected MouseInputListener mouseListener;

}
