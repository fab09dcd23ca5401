/*
 * Reads a Swing Document's characters one by one from a position toward the start, copying up to
 * 100 characters at a time into a reused Segment. position is the offset just after the next
 * character to return, and the segment's current index tracks the character at position.
 * previousChar therefore steps back inside the buffer and reloads only when it reaches the
 * buffer's first character. seek moves position and keeps the buffer when the target lies inside
 * it.
 */
package talvatra;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Segment;

public final class BackwardCharReader
{
    private final Document document;
    private Segment segment;
    private int segmentStart = -1;
    /**
     * Stays 0 with the one-argument constructor, so hasPrevious is false until seek is called.
     */
    private int position;

    public BackwardCharReader(Document document0)
    {
        Guard.requireNonNull(document0);
        document = document0;
    }

    public BackwardCharReader(Document document, int start)
    {
        this(document);
        Guard.checkCondition((start >= 0) && (start <= document.getLength()));
        position = start;
    }

    public boolean hasPrevious()
    {
        return position > 0;
    }

    public char previousChar()
    {
        if (segment == null) {
            segment = new Segment();
            // Without partial return, getText always supplies every requested char, copying if needed.
            segment.setPartialReturn(false);
            loadSegment();
            position--;
            return segment.last();
        }
        // An index at the buffer's first character means position equals segmentStart, so the next
        // character lies before the buffer and a new load ending at position is needed.
        if (segment.getIndex() == segment.getBeginIndex()) {
            loadSegment();
            position--;
            return segment.last();
        }
        position--;
        return segment.previous();
    }

    public void seek(int index)
    {
        Guard.checkCondition((index >= 0) && (index < document.getLength()));
        position = index;
        if (segment == null) {
            return;
        }
        // Inside the buffer, the document offset is mapped to a segment index; e.g. segmentStart
        // 200, offset 0 and index 250 give 50. Otherwise the buffer is dropped, so the next read
        // reloads up to the new position.
        if (index >= segmentStart && index < segmentStart + segment.count) {
            segment.setIndex(index - segmentStart + segment.offset);
            return;
        }
        segment = null;
    }

    // loads up to 100 characters before the current position
    private void loadSegment()
    {
        try {
            // E.g. position 250 loads 150..249, and position 30 loads 0..29.
            segmentStart = Math.max(position - 100, 0);
            document.getText(segmentStart, position - segmentStart, segment);
        } catch (BadLocationException e) {
            throw new UnexpectedStateException(e);
        }
    }
}
