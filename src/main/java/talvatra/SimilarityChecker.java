/*
 * Decides whether two lines are similar by diffing their word lists with BlockDiffer, which
 * reports each matched block back through setBounds. The weighted matched length is summed in
 * total, which isSimilar resets before each diff.
 */
package talvatra;

public final class SimilarityChecker implements PathMatcher, BoundsListener {
  private final StringLookup source;
  private final StringArrayTableModel matcher;
  private long total;

  /**
   * Creates a checker that compares the words of normalized lines of text.
   *
   * @param source the handler used to look up the words of a line.
   */
  public SimilarityChecker(StringLookup source) {
    this.source = source;
    this.matcher = new StringArrayTableModel();
  }

  public void setBounds(int fromSource, int untilSource, int fromWorkingCopy, int untilWorkingCopy) {
    Guard.checkCondition(untilSource - fromSource == untilWorkingCopy - fromWorkingCopy);

    int length = untilSource - fromSource + 1;
    // Weights a block by its base-3 digit count minus one, with a minimum of 1. Example: bounds
    // 0..8 give a length of 9 and a logBase of 2, adding 18.
    total += length * Math.max(logBase(length, 3), 1);
  }

  public boolean isSimilar(String firstString, String secondString, MatchOptions compareOptions) throws CancelException {
    String[] getWords = source.lookup(LineDiffInput.normalizeWhitespace(firstString.trim())).getNames();
    String[] words = source.lookup(LineDiffInput.normalizeWhitespace(secondString.trim())).getNames();

    matcher.setValues(getWords, words, compareOptions);

    this.total = 0;
    BlockDiffer parser = new BlockDiffer(matcher, this, Integer.MAX_VALUE);
    parser.diff();

    int size = (getWords.length + words.length) / 2;

    // Example: lines of 5 and 7 words give size 6, so total*10 must reach 48, which means total
    // must be at least 5.
    return total * 10 >= Math.max(size, 1) * 8;
  }

  private static int logBase(int value, int i) {
    int output = -1;

    while (value > 0) {
      output++;
      value /= i;
    }

    return output;
  }
}
