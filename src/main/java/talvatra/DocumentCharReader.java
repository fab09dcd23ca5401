/*
 * Sequential character reader over a Swing Document. It fetches text in chunks into one Segment
 * and hands out the characters one at a time. offset counts the characters already returned, so
 * each refill starts exactly where reading stopped. create reads from the start in chunks of
 * 100000 characters; createAt starts at a given offset with chunks of 100.
 */
package talvatra;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Segment;

/**
 * Reads the characters of a document one by one, fetching the text in chunks.
 */
public final class DocumentCharReader {

  private final Segment segment;
  private final Document document;
  private final int chunkSize;

  private int offset;

  public static DocumentCharReader create(final Document document) {
    return new DocumentCharReader(document, 0, 100000);
  }

  public static DocumentCharReader createAt(final Document document, final int offset) {
    return new DocumentCharReader(document, offset, 100);
  }

  private DocumentCharReader(final Document document, final int offset, final int chunkSize) {
    Guard.requireNonNull(document);
    Guard.checkCondition(offset >= 0 && offset <= document.getLength());

    this.document = document;
    this.chunkSize = chunkSize;

    this.segment = new Segment();
    // Partial return lets the document supply fewer characters than asked. next copes with this by
    // refilling whenever the segment runs out.
    segment.setPartialReturn(true);

    this.offset = offset;
  }

  public boolean hasNext() {
    // True while the segment holds a character after the current one, or while the document has
    // text beyond offset. A fresh segment is empty, so on the first call only the second test can
    // succeed.
    return segment.getIndex() + 1 < segment.getEndIndex() || this.offset < document.getLength();
  }

  // The forms SmartEnter calls.
  public int offset() {
    return getOffset();
  }

  public char charAt() {
    return next();
  }

  public int getOffset() {
    return offset;
  }

  public char next() {
    if (!hasNext()) {
      throw new IllegalArgumentException("No next character available");
    }

    final char result;
    // Before the first call the segment is empty, so this branch loads the first chunk. With chunk
    // 100 and a 250-character document returned in full chunks, refills happen at offsets 0, 100
    // and 200.
    if (segment.getIndex() + 1 >= segment.getEndIndex()) {
      fillSegment();
      result = segment.first();
    } else {
      result = segment.next();
    }

    ++this.offset;
    return result;
  }

  private void fillSegment() {
    try {
      // reach is never 0 here, because a refill only happens after hasNext has found offset below
      // the document length.
      final int reach = Math.min(chunkSize, document.getLength() - offset);
      document.getText(offset, reach, segment);
    } catch (BadLocationException ex) {
      throw new UnexpectedStateException(ex);
    }
  }
}
