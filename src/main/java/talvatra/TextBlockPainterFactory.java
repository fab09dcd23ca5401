/*
 * Supplies painters for each line: a plain one, a marked one, one for the side chosen by the left
 * flag, and a decorator.
 */
package talvatra;

public interface TextBlockPainterFactory {

  Bounds getPainter(TextBlockLine line);

  Bounds getMarkedPainter(TextBlockLine line, boolean paintInactive);

  Bounds getSidePainter(TextBlockLine line, boolean left);

  GraphicsSegmentPainter getDecorator(TextBlockLine line);

}
