/*
 * Icon that paints nothing and only reports the width and height given at construction; the
 * constructor takes height first.
 */
package talvatra;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

public final class SizedIcon implements Icon {

  private final int height;
  private final int width;

  public SizedIcon(int height, int width) {
    this.height = height;
    this.width = width;
  }

  public void paintIcon(Component c, Graphics g, int x, int y) {
    // nothing to paint
  }

  public int getIconWidth() {
    return width;
  }

  public int getIconHeight() {
    return height;
  }

}
