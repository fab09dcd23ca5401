package talvatra;

/**
 * A range of text from start (inclusive) to end (exclusive), such as a misspelt word.
 */
public final class WordRange {
  private final int start;
  private final int end;

  public WordRange(int start, int end) {
    this.start = start;
    this.end = end;
  }

  public int getStart() {
    return start;
  }

  public int getEnd() {
    return end;
  }
}
