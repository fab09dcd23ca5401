/*
 * Supplies one background painter per text line, with the color taken from a BaseView for the
 * line's LogEntry; marked, side and decorator painters are never supplied. The object serves as
 * its own session, and until setColorProvider is called getPainter yields null for every line.
 */
package talvatra;

import java.awt.Color;

/**
 * A TextBlockPainterFactory which is linked to the current LogEntry and asks the {@link BaseView} for a color.
 */
public final class ColorCellStyler implements TextBlockPainterFactory, SessionProvider {
  private BaseView colorProvider;

  public TextBlockPainterFactory getSession() {
    return this;
  }

  public Bounds getMarkedPainter(TextBlockLine line, boolean marked) {
    return null;
  }

  public Bounds getSidePainter(TextBlockLine line, boolean marked) {
    return null;
  }

  public Bounds getPainter(TextBlockLine line) {
    // Each line's style must be a LogEntry, or the cast fails.
    LogEntry entry = (LogEntry) line.getStyle();
    Color color = this.colorProvider != null ? this.colorProvider.getColor(entry) : null;
    // When there is no color, no painter is returned rather than a default one.
    return color != null ? Bounds.fromColor(color) : null;
  }

  public GraphicsSegmentPainter getDecorator(TextBlockLine line) {
    return null;
  }

  public void setColorProvider(BaseView colorProvider) {
    Guard.requireNonNull(colorProvider);
    this.colorProvider = colorProvider;
    this.colorProvider.dispose();
  }
}
