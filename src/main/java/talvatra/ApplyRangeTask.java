package talvatra;

/**
 * Hands the editable sides of a new comparison to the frame once the new state is on the panel. A
 * side is editable when it has a document callback and the comparison is not binary; any other
 * side is passed as null.
 */
class ApplyRangeTask implements Runnable {
  final AbstractComparisonFrame frame;
  final FileComparison pair;
  final CacheSettings2 left;
  final CacheSettings2 right;

  ApplyRangeTask(AbstractComparisonFrame frame, FileComparison pair, CacheSettings2 left, CacheSettings2 right) {
    this.frame = frame;
    this.pair = pair;
    this.left = left;
    this.right = right;
  }

  public void run() {
    frame.onSidesChanged(pair.isBinary() ? null : left.getFile(), pair.isBinary() ? null : right.getFile());
  }
}
