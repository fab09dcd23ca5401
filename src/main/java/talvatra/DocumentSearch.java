/*
 * Finds text in a document line by line, forward or backward from an offset, and returns the
 * document offset of the first match or -1. The search starts in the line holding the offset, at
 * the position relative to that line. It then moves to the following or preceding lines, which are
 * searched whole. Each line is searched alone, so a match that spans two lines is not found.
 */
package talvatra;

final class DocumentSearch {

  public static int searchForward(final SvnDocument document, final String search, final int searchOffset,
      final boolean caseSensitive) {
    final TextBlockRoot parent = document.getRoot();
    // Index of the line containing searchOffset, or -1 if no line holds it, in which case nothing
    // is found.
    int index = parent.getChildStartOffset(searchOffset);
    if (index == -1) {
      return -1;
    }
    // Offset within that line: searching from 10 in a line that starts at 8 begins at position 2.
    int offset = searchOffset - parent.getChild(index).getStartOffset();
    final int childCount = parent.getChildCount();
    while (index < childCount) {
      final int foundAt = searchInSegment(parent.getChild(index), search, offset, caseSensitive, false);
      if (foundAt >= 0) {
        return foundAt;
      }
      index++;
      // Later lines are searched from their start.
      offset = -1;
    }
    return -1;
  }

  public static int searchBackward(final SvnDocument document, final String search, final int searchOffset,
      final boolean caseSensitive) {
    final TextBlockRoot parent = document.getRoot();
    int index = parent.getChildStartOffset(searchOffset);
    if (index == -1) {
      return -1;
    }
    int offset = searchOffset - parent.getChild(index).getStartOffset();
    for (; index >= 0; --index) {
      final int foundAt = searchInSegment(parent.getChild(index), search, offset, caseSensitive, true);
      if (foundAt >= 0) {
        return foundAt;
      }
      offset = -1;
    }
    return -1;
  }

  private static int searchInSegment(final TextBlockLine segment, final String search, final int offset,
      final boolean caseSensitive, final boolean backward) {
    final String text = caseFolded(segment.getText(), caseSensitive);
    final String s = caseFolded(search, caseSensitive);
    final int foundAt;
    // a negative offset searches the whole segment
    if (offset >= 0) {
      // Backward, lastIndexOf finds a match that starts at or before the offset, so the match may
      // extend past it.
      foundAt = backward ? text.lastIndexOf(s, offset) : text.indexOf(s, offset);
    } else {
      foundAt = backward ? text.lastIndexOf(s) : text.indexOf(s);
    }
    if (foundAt < 0) {
      return -1;
    }
    // Turns the position within the line back into a document offset.
    return segment.getStartOffset() + foundAt;
  }

  private static String caseFolded(final String text, final boolean caseSensitive) {
    if (caseSensitive) {
      return text;
    }
    // Both the text and the pattern are lowercased with the default locale.
    return text.toLowerCase();
  }
}
