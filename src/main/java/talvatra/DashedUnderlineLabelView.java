/*
 * A text view that draws a red dotted line along the bottom of runs whose attributes set
 * HIGHLIGHT_KEY to true, in place of the normal underline.
 */
package talvatra;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;

import javax.swing.text.Element;
import javax.swing.text.LabelView;

/*package*/ final class DashedUnderlineLabelView extends LabelView {
  /**
   * There are two one-on, one-off patterns, the second with phase 1, so the dots can be lined up
   * with the run's start x.
   */
  private static final Stroke[] STROKES = {
      new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0, new float[]{1, 1}, 0),
      new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0, new float[]{1, 1}, 1),
  };

  private boolean markedAsUnderline;

  public DashedUnderlineLabelView(final Element element) {
    super(element);
  }

  protected void setPropertiesFromAttributes() {
    super.setPropertiesFromAttributes();
    final Boolean value = (Boolean)getAttributes().getAttribute(HighlightedEditor.HIGHLIGHT_KEY);
    markedAsUnderline = value != null && value.booleanValue();
  }

  public boolean isUnderline() {
    // This hides the standard underline on highlighted runs, so only the dotted line shows.
    return !markedAsUnderline && super.isUnderline();
  }

  public void paint(final Graphics graphics, final Shape shape) {
    super.paint(graphics, shape);
    if (!markedAsUnderline) {
      return;
    }

    final Rectangle rectangle = shape.getBounds();
    // The line is drawn one pixel above the bottom edge, which keeps it inside the run's bounds.
    final int y = (int)(rectangle.getY() + rectangle.getHeight()) - 1;
    final int x1 = (int)rectangle.getX();
    final int x2 = (int)(rectangle.getX() + rectangle.getWidth());

    final Graphics2D graphics2D = (Graphics2D)graphics;
    // The parity of the start x picks the stroke. With x1 = 8, STROKES[0] lights pixels 8, 10, 12
    // and so on. With x1 = 7, STROKES[1] starts in the gap and lights pixels 8, 10 and so on.
    // Adjacent runs therefore keep the dots on even pixels.
    final int style = x1 & 1;

    final Color oldColor = graphics2D.getColor();
    final Stroke oldStroke = graphics2D.getStroke();
    // The color and stroke are restored in finally, which leaves the Graphics as the superclass
    // painted it even if drawing throws.
    try {
      graphics2D.setColor(Color.RED);
      graphics2D.setStroke(STROKES[style]);
      graphics2D.drawLine(x1, y, x2, y);
    }
    finally {
      graphics2D.setStroke(oldStroke);
      graphics2D.setColor(oldColor);
    }
  }

}
