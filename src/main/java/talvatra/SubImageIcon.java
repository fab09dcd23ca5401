/*
 * Icon that paints one rectangular region of a larger image, such as a single picture cut from a
 * strip.
 */
package talvatra;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.Icon;

class SubImageIcon implements Icon {
  private final int sourceX;
  private final int sourceY;
  private final int width;
  private final int height;
  private final Image image;

  public SubImageIcon(int sourceX, int sourceY, int width, int height, Image image) {
    this.sourceX = sourceX;
    this.sourceY = sourceY;
    this.width = width;
    this.height = height;
    this.image = image;
  }

  public void paintIcon(Component c, Graphics g, int x, int y) {
    // The source rectangle maps one-to-one onto the target at x, y, so nothing is scaled. For
    // example, sourceX 16 with width 16 copies columns 16 to 31.
    g.drawImage(
          this.image,
        x,
        y,
        x + this.width,
        y + this.height,
        this.sourceX,
        this.sourceY,
        this.sourceX + this.width,
        this.sourceY + this.height,
        c);
    }

  public int getIconWidth() {
    return this.width;
  }

  public int getIconHeight() {
    return this.height;
  }
}
