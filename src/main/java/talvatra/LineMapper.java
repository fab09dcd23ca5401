/*
 * Converts between vertical pixel positions and lines of an editor document, treating every line
 * as exactly one font height tall. It also converts between character indexes and horizontal
 * pixels through the view's text painter. The span helpers give the top or bottom of a pair of
 * lines, and the nearest-visible helpers search sibling revisions for one that maps to a range.
 */
package talvatra;

import java.awt.FontMetrics;

public final class LineMapper {

  public LineMapper(EditorContainer container, CodeParagraphView textView) {
    view = textView;
    model = container.getEditorDocument().getRoot();
    metrics = container.getFontMetrics(container.getFont());
  }

  private final TextBlockRoot model;
  private final FontMetrics metrics;
  private final CodeParagraphView view;

  public TextBlockLine itemAt(int y) {
    // Integer division picks the line: with a height of 15, y = 44 gives index 2.
    int i = y / metrics.getHeight();
    return model.getChild(i);
  }

  public int yOfLine(int line) {
    return line * metrics.getHeight();
  }

  public int yOfItem(TextBlockLine gc) {
    return yOfLine(model.indexOfChild(gc));
  }

  public int startOffset(TextBlockLine gc, int x) {
    return view.getTextPainter().measureWidth(gc.getText(), x);
  }

  public int bottomOfLine(int line) {
    return (line + 1) * metrics.getHeight() - 1;
  }

  public int bottomOfItem(TextBlockLine gc) {
    return bottomOfLine(model.indexOfChild(gc));
  }

  /**
   * Last pixel of character x: where the next character starts, stepped back by one.
   */
  public int endOffset(TextBlockLine gc, int x) {
    return view.getTextPainter().measureWidth(gc.getText(), x + 1) - 1;
  }

  public int bottomOfSpan(PairProvider s) {
    return bottomOfItem(s.getSecond());
  }

  public int topOfSpan(PairProvider s) {
    return yOfItem(s.getFirst());
  }

  /**
   * If the revision itself has no range, walks back through earlier siblings and returns the
   * bottom of the first one that has a range, or 0 when none does.
   */
  public int yOfNearestVisible(Revision ew1, TextBlockRoot ws) {
    PairProvider s = RangeUtils.rangeFor(ew1.getSelf(), ws);
    if(s != null) {
      return topOfSpan(s);
    }
    Revision ew = ew1;
    do {
      ew = ew1.getParent().getPrevious(ew);
      if(ew == null) {
        return 0;
      }
      s = RangeUtils.rangeFor(ew.getSelf(), ws);
    } while(s == null);
    return bottomOfSpan(s);
  }

  public int bottomOfNearestVisible(Revision ew1, TextBlockRoot ws) {
    PairProvider s = RangeUtils.rangeFor(ew1.getSelf(), ws);
    if(s != null) {
      return bottomOfSpan(s);
    }
    Revision ew = ew1;
    do {
      // Searches later siblings. If none maps to a range, it falls back to the earlier-sibling
      // search.
      ew = ew1.getParent().getNext(ew);
      if(ew == null) {
        return yOfNearestVisible(ew1, ws);
      }
      s = RangeUtils.rangeFor(ew.getSelf(), ws);
    } while(s == null);
    return topOfSpan(s);
  }
}
