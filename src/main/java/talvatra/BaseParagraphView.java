package talvatra;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainView;

/**
 * Line view of a whole text: paints each line of the root element through paintLine, unselected
 * runs through drawText and selected runs through drawSelectedText, for subclasses to override.
 */
public abstract class BaseParagraphView extends PlainView {

  protected BaseParagraphView(Element elem) {
    super(elem);
  }

  protected void drawLine(int lineIndex, Graphics g, int x, int y) {
    paintLine(lineIndex, g, x, y);
  }

  /**
   * Paints one line; the first line starts after the first-line indent.
   */
  protected void paintLine(int lineIndex, Graphics g, int x, int y) {
    if (lineIndex == 0) {
      x += getFirstLineIndent();
    }
    super.drawLine(lineIndex, g, x, y);
  }

  protected int drawUnselectedText(Graphics g, int x, int y, int p0, int p1) throws BadLocationException {
    return drawText(g, x, y, p0, p1);
  }

  protected int drawText(Graphics g, int x, int y, int p0, int p1) throws BadLocationException {
    return super.drawUnselectedText(g, x, y, p0, p1);
  }

  protected Rectangle lineToRect(Shape a, int line) {
    return getLineAllocation(a, line);
  }

  protected Rectangle getLineAllocation(Shape alloc, int lineIndex) {
    return super.lineToRect(alloc, lineIndex);
  }

  protected int getFirstLineIndent() {
    return 0;
  }

  protected int getSelectionStart() {
    return ((JTextComponent) getContainer()).getSelectionStart();
  }

  protected int getSelectionEnd() {
    return ((JTextComponent) getContainer()).getSelectionEnd();
  }
}
