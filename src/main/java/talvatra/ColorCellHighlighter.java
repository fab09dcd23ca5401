package talvatra;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Fills the background of painted text segments with the current color; a null color paints
 * nothing. Used for the selection of a code view.
 */
final class ColorCellHighlighter implements GraphicsSegmentPainter {
  private Color color;

  public void setColor(Color color) {
    this.color = color;
  }

  /**
   * An empty segment (length 0) still gets one cell of width dx.
   */
  public void drawSegment(Graphics g, int x, int y, int offset, int length, int dx, int dy) {
    if (color == null) {
      return;
    }
    g.setColor(color);
    g.fillRect(x, y, Math.max(length, 1) * dx, dy);
  }

  public void drawBox(Graphics g, int left, int right, int y, int topX, int bottomX, int pictureWidth, int pictureHeight, int dy) {
    // The selection has no overlay box.
  }
}
