/*
 * Paints through a required base painter plus an optional overlay that setOverlay can swap at any
 * time. Segment painting goes to both, overlay first. Box painting goes to the overlay alone and
 * is skipped while none is set.
 */
package talvatra;

import java.awt.Graphics;

public class ChainedRenderer implements GraphicsSegmentPainter
{
  private final GraphicsSegmentPainter base;
  private GraphicsSegmentPainter overlay;

  public ChainedRenderer(final GraphicsSegmentPainter renderer)
  {
    base = renderer;
  }

  public void setOverlay(final GraphicsSegmentPainter renderer)
  {
    overlay = renderer;
  }

  public void drawSegment(final Graphics g, final int width, final int height,
                    final int visibleWidth, final int visibleHeight,
                    final int availableWidth, final int availableHeight)
  {
    if (overlay != null)
      overlay.paint(g, width, height, visibleWidth, visibleHeight, availableWidth, availableHeight);
    // The base is painted after the overlay, so where both draw the same pixels the base's output
    // ends up on top.
    base.paint(g, width, height, visibleWidth, visibleHeight, availableWidth, availableHeight);
  }

  public void drawBox(final Graphics g, final int v1, final int v2,
                           final int visibleWidth, final int visibleHeight, 
                           final int availableWidth, final int availableHeight, 
                           final int mouseX, final int mouseY)
  {
    if (overlay == null) return;
    overlay.drawBox(g, v1, v2, visibleWidth, visibleHeight, availableWidth, availableHeight, mouseX, mouseY);
  }
}
