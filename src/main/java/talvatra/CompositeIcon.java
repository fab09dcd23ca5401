/*
 * Draws a stack of icon layers as one Swing icon that reports a fixed size. Callers get each layer
 * from addLayer and set it up. paintIcon draws the layers in the order they were added, so later
 * layers appear over earlier ones.
 */
package talvatra;

import java.awt.Component;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;

public final class CompositeIcon implements Icon {
  private final List layers = new ArrayList();

  private final int width;
  private final int height;

  /**
   * The width and height are only reported as given; paintIcon does not clip layers to them.
   */
  public CompositeIcon(int width, int height) {
    this.width = width;
    this.height = height;
  }

  public void paintIcon(Component component, Graphics g, int x, int y) {
    for (Iterator i = layers.iterator(); i.hasNext();) {
      IconLayer layer = (IconLayer) i.next();
      if (IconLayer.iconOf(layer) != null && IconLayer.isVisible(layer)) {
        g.translate(IconLayer.xOf(layer), IconLayer.yOf(layer));
        try {
          IconLayer.iconOf(layer).paintIcon(component, g, x, y);
        } finally {
          g.translate(-IconLayer.xOf(layer), -IconLayer.yOf(layer));
        }
      }
    }
  }

  public int getIconWidth() {
    return width;
  }

  public int getIconHeight() {
    return height;
  }

  public IconLayer addLayer() {
    IconLayer layer = new IconLayer();
    layers.add(layer);
    return layer;
  }
}
