/*
 * Answers table styling queries from three sources: text view settings, a font source and a color
 * scheme. Several getters return a scheme color stored under a different name, so read each method
 * body for its mapping. The provider also owns one line renderer that it shares out and updates
 * from the settings on every request.
 */
package talvatra;

import java.awt.Color;

/**
 * Adapts text view settings, a font source and a color scheme to the TableStyle interface.
 */
public final class ColorSchemeProvider implements TableStyle {
  private final TextViewSettings config;
  private final Labeled2 fontSource;
  private final ColorScheme colorScheme;
  private final EditorLineRenderer delegate;

  public ColorSchemeProvider(
      TextViewSettings cfg,
      Labeled2 fontSrc,
      ColorScheme scheme,
      ChangeStatistics changeStatistics,
      LogFormatter logFormatter) {
    this.config = Guard.requireNonNull(cfg);
    this.fontSource = Guard.requireNonNull(fontSrc);
    this.colorScheme = Guard.requireNonNull(scheme);
    this.delegate = new EditorLineRenderer(
        changeStatistics, logFormatter);
  }

  public Labeled2 getStyle() {
    return this.fontSource;
  }

  public Color getTextColor() {
    return this.colorScheme.getBorderColor();
  }

  /**
   * Returns null, not a color, while whitespace display is off; the scheme's text color is
   * returned only when it is on.
   */
  public Color getBorderColor() {
    return this.config.getShowWhitespaces() ? this.colorScheme
        .getTextColor() : null;
  }

  public Color getHeaderColor() {
    return this.colorScheme.getSelectedColor();
  }

  public Color getGridColor() {
    return this.colorScheme.getHighlightColor();
  }

  public Color getSelectedColor() {
    return this.colorScheme.getShadowColor();
  }

  /**
   * The row height is the configured tab size, taken as is.
   */
  public int getRowHeight() {
    return this.config.getTabSize();
  }

  /**
   * The same renderer instance is returned each time, and its line-number flag is copied from the
   * settings first, so a changed setting takes effect on the next call.
   */
  public CellPainter getTheme() {
    this.delegate.setShowLineNumbers(this.config
        .getShowLineNumbers());
    return this.delegate;
  }
}
