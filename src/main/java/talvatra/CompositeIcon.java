package talvatra;

import java.awt.Component;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;

/**
 * Icon of fixed size painted as stacked layers in the order they were added.
 */
public final class CompositeIcon implements Icon {
  private final List layers = new ArrayList();

  private final int width;
  private final int height;

  public CompositeIcon(int width, int height) {
    this.width = width;
    this.height = height;
  }

  public void paintIcon(Component component, Graphics g, int x, int y) {
    for (Iterator i = layers.iterator(); i.hasNext();) {
      IconLabel2 layer = (IconLabel2) i.next();
      if (IconLabel2.iconOf(layer) != null && IconLabel2.isVisible(layer)) {
        // The graphics origin is shifted by the layer offset and always shifted back, even if
        // painting throws.
        g.translate(IconLabel2.xOf(layer), IconLabel2.yOf(layer));
        try {
          IconLabel2.iconOf(layer).paintIcon(component, g, x, y);
        } finally {
          g.translate(-IconLabel2.xOf(layer), -IconLabel2.yOf(layer));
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

  /**
   * New layers have no icon and are skipped when painting until one is set.
   */
  public IconLabel2 addLayer() {
    IconLabel2 layer = new IconLabel2();
    layers.add(layer);
    return layer;
  }
}
