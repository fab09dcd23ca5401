/*
 * Gutter painter showing 1-based line numbers, right-aligned to the width that widthOf reserves.
 */
package talvatra;

import java.awt.Color;
import java.awt.Graphics;

public final class LineNumberRenderer implements CellPainter {

    public void paint(final CodeParagraphView view, final TextBlockLine line, final Graphics g, final int y) {
        // The number is the line's index among the root's children plus one, so the first line
        // shows 1.
        final String lineNumber = formatLineNumber(view.getSmartDocument().getRoot().indexOfChild(line));
        g.setColor(Color.black);

        final int stringWidth = view.getFontMetrics().stringWidth(lineNumber);
        // Leaves an 8-pixel margin at the right, matching the 8 added in widthOf.
        g.drawString(lineNumber, widthOf(view) - 8 - stringWidth, y);
    }

    public int widthOf(final CodeParagraphView view) {
	// Sized for the widest number, nines padded to the digit count of childCount + 1; with 99
	// lines the count is taken of 100.
	final String widestLineNumber = Formatter2.padRight("", DigitCounter.digitCount(view.getSmartDocument().getRoot().getChildCount() + 1), '9');
        return view.getFontMetrics().stringWidth(widestLineNumber) + 8;
    }

    public String labelOf(final TextBlockLine line) {
        return null;
    }

    private static String formatLineNumber(final int lineNumber) {
        return String.valueOf(lineNumber + 1);
    }

    private LineNumberRenderer() {
    }

    public static final LineNumberRenderer INSTANCE = new LineNumberRenderer();

}
