/*
 * Paints one text line per LogEntry in a paragraph view. Each row first gets a translucent
 * highlight; the text is then built from an optional 1-based line number, the repository name, the
 * entry's name and its message, each padded to widths taken from ChangeStatistics. widthOf
 * estimates the pixel width of such a line from the same widths, and labelOf returns the
 * repository's label from the LogFormatter. Line numbers appear only after
 * setShowLineNumbers(true) is called.
 */
package talvatra;

import java.awt.Color;
import java.awt.Graphics;

final class EditorLineRenderer implements CellPainter
{
    private static final Color highlightColor;

    static
    {
        final Color bg = ColorPalette.yellowTip;

        // An alpha of 64 out of 255 gives roughly quarter opacity, so the row stays readable under
        // the highlight.
        highlightColor = new Color(bg.getRed(), bg.getGreen(), bg.getBlue(), 64);
    }

    private final ChangeStatistics statistics;
    private final LogFormatter valueSource;
    private final boolean showFirstUnknown;
    private final boolean showSecondUnknown;

    private boolean showLineNumbers;

    public EditorLineRenderer(ChangeStatistics statistics, LogFormatter valueSource)
    {
        this.valueSource = valueSource;
        this.statistics = Guard.requireNonNull(statistics);
        // A null name is shown as "?" only if the statistics list at least one name, and a null
        // message only if they list at least one date. Otherwise that column is omitted from the
        // line.
        this.showFirstUnknown = statistics.getSortedNames().size() > 0;
        this.showSecondUnknown = statistics.getSortedDates().size() > 0;
    }

    public void paint(CodeParagraphView view, TextBlockLine line, Graphics g, int row)
    {
        // Every line's style must be a LogEntry; any other style throws ClassCastException.
        final LogEntry entry = (LogEntry) line.getStyle();

        ColorPalette.paintRowHighlight(view, g, row, highlightColor);

        final String text = buildLine(view, line, entry);
        g.setColor(Color.black);
        // The row argument is used as the y baseline of the text.
        g.drawString(text, 0, row);
    }

    public int widthOf(CodeParagraphView view)
    {
        int width = 0;

        if (showLineNumbers)
        {
            // The extra 2 covers the two spaces that buildLine appends after the line number.
            width += lineNumberWidth(view) + 2;
        }

        // Width is measured on a run of '9' characters as long as the widest line. For example,
        // with line numbers off, a path length of 10, a name length of 8 and a date length of 10,
        // the run is 10+2+8+2+10 = 32 characters; 8 pixels are then added.
        final String base = Formatter2.padRight("", width + (statistics.getMaxPathLength() + 2) + (statistics.getMaxNameLength() + 2) +
            statistics.getMaxDateLength(), '9');

        return view.getFontMetrics().stringWidth(base) + 8;
    }

    public String labelOf(TextBlockLine line)
    {
        final LogEntry entry = (LogEntry) line.getStyle();

        return Formatter2.trimToNull(valueSource.getLabel(entry.getRepository()));
    }

    public void setShowLineNumbers(boolean showLineNumbers)
    {
        this.showLineNumbers = showLineNumbers;
    }

    private String buildLine(CodeParagraphView view, TextBlockLine line, LogEntry entry)
    {
        // The position among the root's children is zero-based; lineNumberText adds one before
        // display.
        final int number = view.getSmartDocument().getRoot().indexOfChild(line);

        final String lineNumber =
            Formatter2.padAtIndex(lineNumberText(number), lineNumberWidth(view), 0, ' ');
        final String path = Formatter2.padAtIndex(entry.getRepository().getName(), statistics.getMaxPathLength(), 0, ' ');

        final StringBuffer result = new StringBuffer();

        if (showLineNumbers)
        {
            result.append(lineNumber);
            result.append("  ");
        }
        result.append(path);

        String name = entry.getName();
        if (name == null)
        {
            if (showFirstUnknown)
            {
                name = "?";
            }
        }

        if (name != null)
        {
            result.append("  ");
            result.append(Formatter2.padRight(name, statistics.getMaxNameLength(), ' '));
        }

        String s = entry.getMessage();
        if (s == null)
        {
            if (showSecondUnknown)
            {
                s = "?";
            }
        }

        if (s != null)
        {
            result.append("  ");
            result.append(Formatter2.padRight(s, statistics.getMaxDateLength(), ' '));
        }

        return result.toString();
    }

    private static String lineNumberText(int number)
    {
        return String.valueOf(number + 1);
    }

    private static int lineNumberWidth(CodeParagraphView view)
    {
        // Width is based on the element count plus one; for example, 99 elements gives
        // digitCount(100).
        return DigitCounter.digitCount(view.getSmartDocument().getDefaultRootElement().getElementCount() + 1);
    }
}
