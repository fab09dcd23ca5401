package talvatra;

import javax.swing.text.BadLocationException;
import javax.swing.text.Segment;

/**
 * Reads a range of an SvnDocument's text from the lines of its root, each line with its trailing
 * newline.
 */
final class TextReader {

  static String read(SvnDocument document, int offset, int length) throws BadLocationException {
    Segment segment = new Segment();
    read(document, offset, length, segment);
    return segment.toString();
  }

  static void read(SvnDocument document, int offset, int length, Segment segment) throws BadLocationException {
    TextBlockRoot root = document.getRoot();
    StringBuffer text = new StringBuffer(Math.max(length, 0));
    synchronized (root) {
      int end = offset + length;
      if (offset < 0 || length < 0 || end > root.getEndOffset()) {
        throw new BadLocationException("Invalid range " + offset + "+" + length, offset);
      }
      for (int i = 0, count = root.getChildCount(); i < count; i++) {
        TextBlockLine line = root.getChild(i);
        int lineStart = line.getStartOffset();
        if (lineStart >= end) {
          break;
        }
        if (line.getEndOffset() > offset) {
          String lineText = line.getText();
          text.append(lineText, Math.max(offset, lineStart) - lineStart, Math.min(end, line.getEndOffset()) - lineStart);
        }
      }
    }
    segment.array = text.toString().toCharArray();
    segment.offset = 0;
    segment.count = segment.array.length;
  }
}
