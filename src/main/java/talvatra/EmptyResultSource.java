/*
 * Singleton that acts as both the session provider and its own painter factory. It returns the
 * same transparent Bounds for every line and side.
 */
package talvatra;

public final class EmptyResultSource implements TextBlockPainterFactory, SessionProvider {
  public static final SessionProvider instance = new EmptyResultSource();

  private final Bounds emptyResult;

  private EmptyResultSource() {
    emptyResult = Bounds.transparentScheme();
  }

  public TextBlockPainterFactory getSession() {
    return this;
  }

  public Bounds getMarkedPainter(TextBlockLine line, boolean left) {
    return emptyResult;
  }

  public Bounds getSidePainter(TextBlockLine line, boolean left) {
    return emptyResult;
  }

  public Bounds getPainter(TextBlockLine line) {
    return emptyResult;
  }

  /**
   * No decorator exists for any line, so callers get null.
   */
  public GraphicsSegmentPainter getDecorator(TextBlockLine line) {
    return null;
  }
}
