package talvatra;

import java.awt.Graphics;

/**
 * The band between a line range of the left view and a line range of the right view: filled with
 * the colour of its bounds and edged with their dark colour. Offsets are the views' scroll
 * positions in the container.
 */
final class PaintRegion {
  private final int leftTop;
  private final int leftBottom;
  private final int rightTop;
  private final int rightBottom;
  private final Bounds bounds;

  public PaintRegion(int leftTop, int leftBottom, int rightTop, int rightBottom, Bounds bounds) {
    this.leftTop = leftTop;
    this.leftBottom = leftBottom;
    this.rightTop = rightTop;
    this.rightBottom = rightBottom;
    this.bounds = bounds;
  }

  public void paint(Graphics graphics, int leftX, int rightX, int height, int leftOffset, int rightOffset) {
    int[] xs = {leftX, rightX, rightX, leftX};
    int[] ys = {leftTop + leftOffset, rightTop + rightOffset, rightBottom + rightOffset, leftBottom + leftOffset};

    graphics.setColor(bounds.getColor());
    graphics.fillPolygon(xs, ys, 4);
    graphics.setColor(bounds.getDarkColor());
    graphics.drawLine(xs[0], ys[0], xs[1], ys[1]);
    graphics.drawLine(xs[3], ys[3], xs[2], ys[2]);
  }
}
