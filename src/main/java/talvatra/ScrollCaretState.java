/*
 * Captures a scroll pane's view position, its caret offset and the caret line's distance from the
 * first visible line. restore can then scroll to a different line while keeping that distance and
 * the horizontal offset, and it puts the caret at the start of the new line.
 */
package talvatra;

import java.awt.Dimension;
import java.awt.Point;

public class ScrollCaretState {
    private final int caretOffset;
    private final Point viewPosition;
    private final int lineIndex;
    private final int firstLine;
    private final BlockSlider scrollPane;

    public static ScrollCaretState capture(BlockSlider scrollPane) {
        Point point = scrollPane.getViewPosition();
        EditorContainer container = scrollPane.getEditor();
        LineMapper mapper = container.getLineMapper();

        TextBlockLine first = mapper.itemAt(point.y);
        if (first == null) {
            // With no line at the top of the view, both line indices are 0, so restore applies no
            // shift.
            return new ScrollCaretState(0, point, scrollPane, 0, 0);
        }

        TextBlockLine last = mapper.itemAt(point.y + scrollPane.getSize().height);
        TextBlockRoot third = container.getEditorDocument().getRoot();
        // If there is no line at the bottom edge, the document's last line is used; a line that
        // runs past the edge is replaced by the one above it, so only fully shown lines count.
        if (last == null) {
            last = third.getChild(third.getChildCount() - 1);
        } else if (mapper.bottomOfItem(last) > point.y + scrollPane.getSize().height) {
            last = third.getChild(third.indexOfChild(last) - 1);
        }

        int offset = container.getCaretPosition();
        // A caret outside the visible lines moves to the start of the first visible line.
        if (offset < first.getStartOffset() || offset > last.getStartOffset() + last.getLength()) {
            offset = first.getStartOffset();
        }

        int caretLine = third.getElementIndex(offset);
        int lineIndex = third.indexOfChild(first);
        // Stored as lineIndex is the caret line, and as firstLine the first visible line.
        return new ScrollCaretState(offset, point, scrollPane, caretLine, lineIndex);
    }

    private ScrollCaretState(int offset, Point viewPosition,
                             BlockSlider scrollPane, int lineIndex,
                             int firstLine) {
        this.caretOffset = offset;
        this.viewPosition = viewPosition;
        this.scrollPane = scrollPane;
        this.lineIndex = lineIndex;
        this.firstLine = firstLine;
    }

    public int getLineIndex() {
        return lineIndex;
    }

    public void restore(int newLine) {
        EditorContainer container = scrollPane.getEditor();
        TextBlockRoot first = container.getEditorDocument().getRoot();

        int yShift = lineIndex - firstLine;
        int newY = scrollPane.getEditor().getLineMapper().yOfLine(newLine - yShift);
        // The caret is clamped to between 0 and the document length.
        int newOffset = Math.min(first.getChild(newLine).getStartOffset(),
                container.getDocument().getLength());
        newOffset = Math.max(0, newOffset);
        container.setCaretPosition(newOffset);
        Dimension size = scrollPane.getViewSize();
        // Both coordinates are capped at the view size, and y is also kept at 0 or above.
        int x = Math.min(size.width, viewPosition.x);
        int y = Math.min(size.height, Math.max(0, newY));
        scrollPane.setViewPosition(new Point(x, y));
    }
}
