/*
 * Decides whether two strings are similar by diffing them block-wise and summing the ranges that
 * the diff reports through setBounds.
 */
package talvatra;

/**
 * A calculator which checks whether the given lines are similar.
 */
public final class LineSimilarityCalculator implements PathMatcher, BoundsListener {
  private final TextSequence comparer = new TextSequence();
  private int newLength;
  private int baseLength;

  public void setBounds(int oldBegin, int oldEnd, int newBegin, int newEnd) {
    // Ranges are inclusive, hence the +1. Old-side lengths add to newLength and new-side lengths
    // add to baseLength.
    newLength += oldEnd - oldBegin + 1;
    baseLength += newEnd - newBegin + 1;
  }

  public boolean isSimilar(String base, String aNew, MatchOptions whitespaceOption) throws CancelException {
    this.comparer.setInputs(base, aNew, whitespaceOption);

    // Counters are reset on each call, so each comparison starts from zero.
    newLength = baseLength = 0;

    BlockDiffer differ = new BlockDiffer(this.comparer, this, Integer.MAX_VALUE);
    differ.diff();

    double sim1 = (double) newLength / base.length();
    double sim2 = (double) baseLength / aNew.length();

    // For example, 85 of 100 and 80 of 100 characters covered give 0.85 + 0.80 = 1.65, which
    // passes the 1.6 threshold; 0.80 + 0.79 = 1.59 would not.
    return sim1 + sim2 >= 1.6;
  }
}
