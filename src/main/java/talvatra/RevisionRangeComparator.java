package talvatra;

/**
 * Compares two inclusive index ranges from the left and right entry lists. They match only when
 * they have equal length and every pair of node texts at the same offset is equal, with whitespace
 * normalized first when the options say to ignore it.
 */
final class RevisionRangeComparator {
  private final EntryList leftEntries;
  private final EntryList rightEntries;
  private final State options;

  public RevisionRangeComparator(EntryList leftEntries, EntryList rightEntries, State options) {
    this.leftEntries = leftEntries;
    this.rightEntries = rightEntries;
    this.options = options;
  }

  public boolean rangesMatch(int leftStart, int leftEnd, int rightStart, int rightEnd) {
    // The bounds are inclusive: start 3 and end 5 give a length of 3, and a length mismatch fails
    // at once.
    int length = leftEnd - leftStart + 1;
    if (length != rightEnd - rightStart + 1) {
      return false;
    } else {
      for (int k = 0; k < length; k++) {
        FlaggedDocumentNode leftNode = (FlaggedDocumentNode)leftEntries.getItem(leftStart + k);
        FlaggedDocumentNode rightNode = (FlaggedDocumentNode)rightEntries.getItem(rightStart + k);
        if (!equalPaths(leftNode.getText(), rightNode.getText(), options.isIgnoreWhitespaces())) {
          return false;
        }
      }

      return true;
    }
  }

  private static boolean equalPaths(String left, String right, boolean normalize) {
    if (normalize) {
      left = LineDiffInput.normalizeWhitespace(left);
      right = LineDiffInput.normalizeWhitespace(right);
    }

    return left.equals(right);
  }
}
