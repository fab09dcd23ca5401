package talvatra;

import java.awt.Color;
import java.awt.Component;

/**
 * Light and dark shades of a component's background, for drawing its borders.
 */
public final class UiColors {
  public static Color getLighterColor(Component c) {
    return c.getBackground().brighter();
  }

  public static Color getDarkerColor(Component c) {
    return c.getBackground().darker();
  }
}
