package talvatra;

import java.awt.Font;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.MetalTheme;

/**
 * Metal theme whose six palette colors come from an RGB seed array. Font size and brightness are
 * read from system properties under a prefix.
 */
public class CustomMetalTheme extends MetalTheme {
  private final ColorUIResource[] palette = new ColorUIResource[6];
  private final ColorUIResource windowBackgroundColor;
  private final String themeName;
  private final FontUIResource mainFont;
  private final FontUIResource subFont;

  /**
   * seedColors must hold at least 18 values (six RGB triples, each 0-255). A shorter array throws
   * ArrayIndexOutOfBoundsException. A null prefix uses the defaults.
   */
  protected CustomMetalTheme(String name, int[] seedColors, String fontFamily, String propertyPrefix) {
    this.themeName = name;
    int fontSize = getFontSize(propertyPrefix);
    // The sub-text font is one point smaller, e.g. the default 12 gives 11.
    int smallSize = fontSize - 1;
    double tint = getBrightness(propertyPrefix);
    int index = 0;

    for (int i = 0; i < this.palette.length; ++i) {
      // only the last palette entry (secondary 3) is scaled by the brightness
      int check = index / 3;
      int r;
      int g;
      int b;
      // index advances by 3 per entry, so index / 3 equals i, and 5 is the last entry. For
      // example, brightness 0.8 turns a seed value of 200 into 160.
      if (check == 5) {
        r = (int) Math.round(seedColors[index++] * tint);
        g = (int) Math.round(seedColors[index++] * tint);
        b = (int) Math.round(seedColors[index++] * tint);
      } else {
        r = seedColors[index++];
        g = seedColors[index++];
        b = seedColors[index++];
      }

      this.palette[i] = new ColorUIResource(r, g, b);
    }

    this.mainFont = new FontUIResource(fontFamily, Font.PLAIN, fontSize);
    this.subFont = new FontUIResource(fontFamily, Font.PLAIN, smallSize);
    // tint is reused for the window gray level. For example, 0.9 gives round(229.5) = 230 on every
    // channel.
    tint = getWindowBrightness(propertyPrefix);
    this.windowBackgroundColor = new ColorUIResource((int) Math.round(255.0D * tint), (int) Math.round(255.0D * tint), (int) Math.round(255.0D * tint));
  }

  public String getName() {
    return this.themeName;
  }

  public ColorUIResource getPrimary1() {
    return this.palette[0];
  }

  public ColorUIResource getPrimary2() {
    return this.palette[1];
  }

  public ColorUIResource getPrimary3() {
    return this.palette[2];
  }

  public ColorUIResource getSecondary1() {
    return this.palette[3];
  }

  public ColorUIResource getSecondary2() {
    return this.palette[4];
  }

  public ColorUIResource getSecondary3() {
    return this.palette[5];
  }

  public ColorUIResource getAcceleratorSelectedForeground() {
    // Follows the menu selected foreground, which is white.
    return this.getMenuSelectedForeground();
  }

  public ColorUIResource getFocusColor() {
    return this.getPrimary1();
  }

  public ColorUIResource getTextHighlightColor() {
    return this.getPrimary2();
  }

  public ColorUIResource getHighlightedTextColor() {
    return this.getWhite();
  }

  public ColorUIResource getMenuSelectedBackground() {
    return this.getPrimary2();
  }

  public ColorUIResource getMenuSelectedForeground() {
    return this.getWhite();
  }

  public ColorUIResource getWindowBackground() {
    return this.windowBackgroundColor;
  }

  public FontUIResource getControlTextFont() {
    return this.mainFont;
  }

  public FontUIResource getSystemTextFont() {
    return this.mainFont;
  }

  public FontUIResource getUserTextFont() {
    return this.mainFont;
  }

  public FontUIResource getMenuTextFont() {
    return this.mainFont;
  }

  public FontUIResource getWindowTitleFont() {
    return this.mainFont;
  }

  public FontUIResource getSubTextFont() {
    return this.subFont;
  }

  private static int getFontSize(String propertyPrefix) {
    if (propertyPrefix == null) {
      return 12;
    } else {
      // The per-prefix property overrides the global "uifontsize". Any parsed integer is used
      // without a range check, and an unparsable value falls back to 12.
      String fontSize = System.getProperty(propertyPrefix + ".ui.fontsize", System.getProperty("uifontsize"));
      if (fontSize == null) {
        return 12;
      } else {
        try {
          return Integer.parseInt(fontSize);
        } catch (NumberFormatException e) {
          return 12;
        }
      }
    }
  }

  private static double getBrightness(String propertyPrefix) {
    if (propertyPrefix == null) {
      return 1.0D;
    } else {
      String brightness = System.getProperty(propertyPrefix + ".ui.brightness");
      if (brightness == null) {
        return 1.0D;
      } else {
        try {
          // Clamped to [0, 1], so 1.5 becomes 1.0 and scaled channels stay within 0-255.
          return Math.max(0.0D, Math.min(1.0D, Double.parseDouble(brightness)));
        } catch (NumberFormatException e) {
          return 1.0D;
        }
      }
    }
  }

  private static double getWindowBrightness(String propertyPrefix) {
    if (propertyPrefix == null) {
      return 1.0D;
    } else {
      // Same clamp and defaults as getBrightness, but read from a separate property.
      String brightness = System.getProperty(propertyPrefix + ".ui.window-background-brightness");
      if (brightness == null) {
        return 1.0D;
      } else {
        try {
          return Math.max(0.0D, Math.min(1.0D, Double.parseDouble(brightness)));
        } catch (NumberFormatException e) {
          return 1.0D;
        }
      }
    }
  }
}
