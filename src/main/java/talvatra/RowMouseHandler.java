/*
 * Keeps two lists, clickable toggle cells and paint regions, that a caller rebuilds by calling
 * reset and then the add methods; the adds also track the content width and the topmost
 * right-handler position. paint and mouseClicked then walk these lists, passing each entry a
 * vertical offset for each of the two views.
 */
package talvatra;

import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Dispatches mouse clicks to registered cells and paints the cells and regions.
 *
 */
public final class RowMouseHandler extends MouseAdapter {
  private final List clickHandlers = new ArrayList();
  private final List paintRegions = new ArrayList();
  private final BlockSlider firstView;
  private final BlockSlider secondView;
  private final JPanel container;
  private int contentWidth;
  private int minTop;
  private int totalHeight;

  public RowMouseHandler(BlockSlider firstView, BlockSlider secondView, JPanel container) {
    this.firstView = firstView;
    this.secondView = secondView;
    this.container = container;
  }

  public void mouseClicked(MouseEvent mouseEvent) {
    int mx = mouseEvent.getX();
    int my = mouseEvent.getY();

    // Each offset is the view's y in the container plus the editor's top inset minus the scrolled
    // view y; for example y 40, inset 2 and scroll 100 give -58.
    int firstOffset = SwingUtilities.convertPoint(firstView, 0, 0, container).y + firstView.getEditor().getInsets().top - firstView.getViewRect().y;
    int secondOffset = SwingUtilities.convertPoint(secondView, 0, 0, container).y + secondView.getEditor().getInsets().top - secondView.getViewRect().y;

    ToggleCell handler = null;
    // The first matching cell in insertion order gets the click; a click on no cell does nothing.
    for (Iterator it = clickHandlers.iterator(); it.hasNext();) {
      ToggleCell cell = (ToggleCell)it.next();

      if (cell.contains(mx, my, firstOffset, secondOffset)) {
        handler = cell;
        break;
      }
    }

    if (handler != null) {
      handler.handleClick(mouseEvent);
    }
  }

  /**
   * Call before each new set of additions, since the add methods only append; minTop starts at the
   * full height so any right handler lowers it.
   */
  public void reset(int height) {
    totalHeight = height;

    clickHandlers.clear();
    paintRegions.clear();

    contentWidth = 0;
    minTop = height;
  }

  public void addLeftHandler(int i, int i1, int i2, ConfirmableAction action) {
    clickHandlers.add(new ToggleCell(i, i1, i2, action, true));

    // Width grows to the rightmost left-handler position plus 12; handlers at 5 and 30 give 42.
    contentWidth = Math.max(contentWidth, i + 12);
  }

  public void addRightHandler(int i, int i1, int i2, ConfirmableAction action) {
    clickHandlers.add(new ToggleCell(i, i1, i2, action, false));

    minTop = Math.min(minTop, i);
  }

  public void addPaintRegion(int i, int i1, int i2, int i3, Bounds bounds) {
    paintRegions.add(new PaintRegion(i, i1, i2, i3, bounds));
  }

  public void paint(Graphics graphics) {
    int firstOffset = SwingUtilities.convertPoint(firstView, 0, 0, container).y + firstView.getEditor().getInsets().top - firstView.getViewRect().y;
    int secondOffset = SwingUtilities.convertPoint(secondView, 0, 0, container).y + secondView.getEditor().getInsets().top - secondView.getViewRect().y;

    // Regions are drawn first so the cells paint over them.
    for (Iterator it = paintRegions.iterator(); it.hasNext();) {
      PaintRegion region = (PaintRegion)it.next();
      region.paint(graphics, contentWidth, minTop, totalHeight, firstOffset, secondOffset);
    }

    for (Iterator cIt = clickHandlers.iterator(); cIt.hasNext();) {
      ToggleCell cell = (ToggleCell)cIt.next();
      cell.paint(graphics, firstOffset, secondOffset);
    }
  }
}
