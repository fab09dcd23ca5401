/*
 * Splits text into segments using a subclass's isWordBreak rule and returns the pieces with their
 * start offsets as a ColumnSpec. lookup runs the same scan twice: first with null arrays just to
 * count, then to fill arrays of exactly that size.
 */
package talvatra;

abstract class WordSplitter2 implements StringLookup {
  /**
   * Gets the current character, the one before it, and the result of the previous call.
   */
  protected abstract boolean isWordBreak(char currentChar, char previousChar, boolean hadWordBreak);

  public final ColumnSpec lookup(String text) {
    int count = splitInto(text, null, null);

    String[] wordArray = new String[count];
    int[] startPositions = new int[count];

    splitInto(text, wordArray, startPositions);

    return new ColumnSpec(wordArray, startPositions);
  }

  private int splitInto(String s, String[] words, int[] indices) {
    int wordCounter = 0;
    int previousSplit = 0;
    boolean wasWordBreak = false;
    // A new segment starts at each offset where isWordBreak returns false; offset 0 is never
    // tested, so the first segment always begins at 0. E.g. "abc" with false at 1 and true at 2
    // gives "a" at 0 and "bc" at 1.
    for (int offset = 1; offset < s.length(); offset++) {
      char previous = (offset >= 1) ? s.charAt(offset - 1) : 0;

      boolean isWordBreak = isWordBreak(s.charAt(offset), previous, wasWordBreak);

      if (!isWordBreak) {
        wordCounter = addSegment(s, previousSplit, offset, wordCounter, words, indices);
        previousSplit = offset;
      }

      wasWordBreak = isWordBreak;
    }

    // Closes the last segment; an empty string yields a count of 0 and empty arrays.
    wordCounter = addSegment(s, previousSplit, s.length(), wordCounter, words, indices);
    return wordCounter;
  }

  private static int addSegment(String s, int start, int end, int count, String[] words, int[] indices) {
    // Empty ranges are not counted.
    if (end - start <= 0) {
      return count;
    }

    // Null arrays mark the counting pass, which only advances the count.
    if (words != null) {
      words[count] = s.substring(start, end);
    }

    if (indices != null) {
      indices[count] = start;
    }

    return count + 1;
  }
}
