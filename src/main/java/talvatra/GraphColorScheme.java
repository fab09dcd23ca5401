package talvatra;

import java.awt.Color;

/**
 * Fixed normal/highlight color pairs. The constructor is private, so these four are the only
 * instances.
 */
public class GraphColorScheme {
  /**
   * Tinted schemes keep the same hue for both colors. Normal is light (saturation 0.2, brightness
   * 0.9), highlight is darker and more saturated (0.6, 0.5).
   */
  public static final GraphColorScheme CYAN_SCHEME = new GraphColorScheme(
    Color.getHSBColor(0.5F, 0.2F, 0.9F),
    Color.getHSBColor(0.5F, 0.6F, 0.5F));
  public static final GraphColorScheme GREEN_SCHEME = new GraphColorScheme(
    Color.getHSBColor(0.33F, 0.2F, 0.9F),
    Color.getHSBColor(0.33F, 0.6F, 0.5F));
  public static final GraphColorScheme MUTED_GREEN_SCHEME = new GraphColorScheme(
    Color.getHSBColor(0.33F, 0.05F, 0.9F),
    Color.getHSBColor(0.33F, 0.15F, 0.5F));
  public static final GraphColorScheme BLACK_WHITE_SCHEME = new GraphColorScheme(
    Color.black, Color.white);
  private final Color normalColor;
  private final Color highlightColor;

  private GraphColorScheme(Color normalColor, Color highlightColor) {
    this.normalColor = normalColor;
    this.highlightColor = highlightColor;
  }

  public Color selectColor(boolean highlight) {
    return highlight ? this.highlightColor : this.normalColor;
  }
}
