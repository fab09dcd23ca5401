package talvatra;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * The icon of a docking frame: an empty 16x16 square, since frame titles show no icon.
 */
final class DockableFrameIcon implements Icon {
  public void paintIcon(Component c, Graphics g, int x, int y) {
  }

  public int getIconWidth() {
    return 16;
  }

  public int getIconHeight() {
    return 16;
  }
}
