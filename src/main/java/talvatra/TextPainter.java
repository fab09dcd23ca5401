/*
 * Paints one line of text chunk by chunk with a fixed advance, the width of 'm', and finds which
 * character offsets lie under a horizontal pixel range so a box can be drawn around them. Calls
 * must come in this order: setRange with the pixel range, setOrigin with the line's start offset,
 * paintSegment for each chunk, then paintRange. The TabExpander sizes tabs relative to currentX.
 * When a tab color is given, tabs and spaces get visible markers. Characters outside the graphics
 * clip are measured but not drawn.
 */
package talvatra;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.text.Segment;
import javax.swing.text.TabExpander;

final class TextPainter {

    private final TabExpander tabExpander;

    private final int descent;
    private final int lineHeight;
    private final int charWidth;
    private final ChevronIcon tabIcon;

    /**
     * Left edge of the line; tab stops are measured from here.
     */
    private int currentX;
    private int rangeStartX;
    private int rangeEndX;
    private int rangeStartOffset;
    private int rangeEndOffset;
    /**
     * Document offset of the line start, set by setOrigin; character positions are counted from
     * it.
     */
    private int offset;

    public TextPainter(final FontMetrics fontMetrics, final TabExpander tabExpander, final Color tabColor) {
        Guard.requireNonNull(fontMetrics);
        Guard.requireNonNull(tabExpander);
        this.tabExpander = tabExpander;
        this.tabIcon = (tabColor != null
                        ? new ChevronIcon(tabColor)
                        : null);
        this.descent = fontMetrics.getDescent();
        this.lineHeight = fontMetrics.getHeight();
        this.charWidth = fontMetrics.charWidth('m');
    }


    public int getX() {
        return currentX;
    }

    public void setX(final int x) {
        this.currentX = x;
    }

    /**
     * Returns the absolute x after the first streamOffset characters. Example: with currentX 100
     * and a width of 8, "ab" with streamOffset 2 gives 116.
     */
    public int measureWidth(final String string, final int streamOffset) {
        int px = currentX;

        for (int i = 0; i < streamOffset; i++) {
            if (string.charAt(i) == '\t')
                px += (int)tabExpander.nextTabStop(px - currentX, 0) - (px - currentX);
            else
                px += charWidth;
        }

        return px;
    }

    public int paintSegment(final Segment segment, int x, final int y, final Graphics context, final int baseOffset, final Color fontColor, final GraphicsSegmentPainter styleSheet) {
        final char[] raw = segment.array;
        final int skip = segment.offset;
        final int chunkLength = segment.count;
        final int limit = skip + chunkLength;

        // A chunk that is a single line break, at the array start or right after another break, is
        // an empty line: only a one-pixel-wide background is drawn and 0 is returned.
        if (chunkLength == 1
            && (raw[skip] == '\n'
                || raw[skip] == '\r')
            && (skip == 0
                || raw[skip - 1] == '\n'
                || raw[skip - 1] == '\r')) {
            styleSheet.drawSegment(context, x, y - lineHeight + descent, 0, 0, 1, lineHeight);
            return 0;
        }

        final Rectangle bounds = context.getClipBounds();
        final int left = bounds.x;
        final int right = bounds.x + bounds.width;

        int xEnd = x;
        int runLen = 0;
        int anchor = skip;

        // Position of the chunk's first character relative to the origin; a chunk that starts
        // before the origin fails the guard.
        int pos = baseOffset - this.offset;
        Guard.checkCondition(pos >= 0);

        for (int i = skip; i < limit; i++) {
            final char c = raw[i];

            // tabs and, while whitespace is shown, spaces are painted one by one
            if (c != '\t' && (c != ' ' || tabIcon == null)) {
                // Ordinary characters only grow the pending run. Line breaks are neither drawn nor
                // counted in the width, though pos still advances past them.
                if (c != '\n' && c != '\r') {
                    runLen++;
                    xEnd += charWidth;
                    trackHit(xEnd, charWidth, pos);
                }
            } else {
                // The pending run is flushed first so the special character is drawn after the
                // text that comes before it.
                if (runLen > 0) {
                    paintChars(context, raw, anchor, runLen, x, y, styleSheet, fontColor, left, right);
                    x += runLen * charWidth;
                }

                if (c == '\t') {
                    // The tab's document offset is baseOffset plus its index in the chunk, and it
                    // is passed on to the TabExpander.
                    final int width = paintTab(context, x, y, i, baseOffset + i - skip, styleSheet, left, right);
                    x += width;
                    xEnd += width;
                    trackHit(xEnd, width, pos);
                } else {
                    paintChar(context, x, y, i, styleSheet, left, right);
                    x += charWidth;
                    xEnd += charWidth;
                    trackHit(xEnd, charWidth, pos);
                }

                anchor = i + 1;
                runLen = 0;
            }

            pos++;
        }

        if (runLen > 0) {
            paintChars(context, raw, anchor, runLen, x, y, styleSheet, fontColor, left, right);
            x += runLen * charWidth;
        }

        // The range starts beyond the end of the line, so its start offset is the end of the line
        if (x < rangeStartX)
            rangeStartOffset = pos;

        return x;
    }

    public void setRange(final int from, final int to) {
        Guard.checkCondition(from < to);
        this.rangeStartX = from;
        this.rangeEndX = to;
    }

    /**
     * Needs setRange first. Resets both hit offsets to -1 so each new line's hits start clean.
     */
    public void setOrigin(final int offset) {
        Guard.checkCondition(rangeStartX < rangeEndX);
        this.offset = offset;
        this.rangeStartOffset = -1;
        this.rangeEndOffset = -1;
    }

    public void paintRange(final Graphics context, final int y, final GraphicsSegmentPainter styleSheet) {
        // Nothing is drawn unless this line hit at least one end of the range; a missing end is
        // passed on as -1.
        if (rangeStartOffset < 0 && rangeEndOffset < 0)
            return;

        styleSheet.drawBox(context, rangeStartX, rangeEndX, y, rangeStartOffset,
            rangeEndOffset, charWidth, lineHeight, lineHeight-descent);
    }

    /**
     * A character spans xEnd - width to xEnd. Example with width 8 and range 10 to 20: the
     * character at 8..16 sets the start and the one at 16..24 sets the end.
     */
    private void trackHit(final int xEnd, final int width, final int currentPos) {
        if (xEnd - width < rangeStartX && xEnd >= rangeStartX)
            rangeStartOffset = currentPos;

        if (xEnd - width <= rangeEndX && xEnd > rangeEndX)
            rangeEndOffset = currentPos;
    }

    private void paintChars(final Graphics context, final char[] rawChars,
                            final int segmentStart, final int segmentLength, int x, final int y,
                            final GraphicsSegmentPainter styleSheet, final Color fontColor,
                            final int xMin, final int xMax) {

        // Whole characters left of the clip are skipped, and the number drawn is rounded up at the
        // right edge. Example: with width 8, x 0, a clip from 20 to 50 and ten characters, two are
        // skipped so drawing starts at x 16, and then (50 - 16 + 7) / 8 = 5 characters are drawn.
        int skipFirst = (x < xMin
                         ? (xMin - x) / charWidth
                         : 0);
        int first = segmentStart + skipFirst;
        int length = segmentLength - skipFirst;
        x += skipFirst * charWidth;
        int lastVisible = (x + charWidth * length > xMax
                           ? (xMax - x + (charWidth - 1)) / charWidth
                           : length);

        // A run starting well past the clip's right edge gives a negative count and is skipped.
        if (lastVisible < 0)
            return;

        styleSheet.drawSegment(context, x, y - lineHeight + descent, first, lastVisible, charWidth, lineHeight);

        context.setColor(fontColor);
        context.drawChars(rawChars, first, lastVisible, x, y);
    }

    private int paintTab(final Graphics context, final int x, final int y, final int offset, final int relativeOffset, final GraphicsSegmentPainter styleSheet, final int xMin, final int xMax) {
        // The width runs from x to the next tab stop, both measured relative to currentX.
        int w = (int)tabExpander.nextTabStop(x - currentX, relativeOffset) - (x - currentX);

        // Only tabs that overlap the clip are painted, but the width is returned either way so x
        // stays right.
        if (x + w >= xMin && x < xMax) {
            styleSheet.drawSegment(context, x, y - lineHeight + descent, offset, 1, w, lineHeight);

            if (tabIcon != null) {
                int iy = y + descent - lineHeight / 2 - 2;
                tabIcon.paintIcon(context, x, iy, w, 5, charWidth);
            }
        }

        return w;
    }

    private void paintChar(final Graphics context, final int x, final int y, final int offset, final GraphicsSegmentPainter styleSheet, final int xMin, final int xMax) {
        // Spaces wholly outside the clip draw nothing, and the caller still advances by a full
        // width.
        if (x + charWidth < xMin)
            return;

        if (x > xMax)
            return;

        styleSheet.drawSegment(context, x, y - lineHeight + descent, offset, 1, charWidth, lineHeight);

        if (tabIcon != null) {
            int cx = x + charWidth / 2;
            int cy = y + descent - lineHeight / 2;
            tabIcon.paintCached(context, cx, cy, 1, 1);
        }
    }
}
