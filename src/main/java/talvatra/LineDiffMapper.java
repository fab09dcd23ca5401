/*
 * Relates line positions between the two sides of a comparison. It builds one ArrayDiff per side
 * over the same sequences, and each side marks its differences against the other with a shared
 * marker. The kept indices and counts are read once, after both marks. getMin and getMax report
 * the left and right kept counts. lineStart and lineEnd ask each side for a kept position.
 * firstLine and lastLine give the original and modified token counts.
 */
package talvatra;

public class LineDiffMapper implements IntRangeChecker, LineMapping
{
  private final AbstractSequenceComparator lines;
  private final MatchOptions options;
  private final ArrayDiff leftDiff;
  private final ArrayDiff rightDiff;
  private final int[] leftPositions;
  private final int[] rightPositions;
  private final int leftKeptCount;
  private final int rightKeptCount;

  public LineDiffMapper(AbstractSequenceComparator lines, IndexSelectionModel marker, MatchOptions options)
  {
    this.lines = lines;
    this.options = options;
    this.leftDiff = new IndexedTable(this.lines);
    this.rightDiff = new ColumnSizeModel(this.lines);
    this.leftDiff.markDifferences(this.rightDiff, marker);
    this.rightDiff.markDifferences(this.leftDiff, marker);
    this.leftPositions = this.leftDiff.getKeptIndices();
    this.leftKeptCount = this.leftDiff.getKeptCount();
    this.rightPositions = this.rightDiff.getKeptIndices();
    this.rightKeptCount = this.rightDiff.getKeptCount();
  }

  public int getMin()
  {
    return this.leftKeptCount;
  }

  public int getMax()
  {
    return this.rightKeptCount;
  }

  public boolean isWithin(int leftIndex, int rightIndex)
    throws CancelException
  {
    // The options are refreshed before each check, and CancelException can come from there. Two
    // indices match when their kept positions are equal. An index outside either array throws
    // ArrayIndexOutOfBoundsException.
    this.options.refresh();
    return this.leftPositions[leftIndex] == this.rightPositions[rightIndex];
  }

  public int lineStart(int index)
  {
    return this.leftDiff.getKeptPosition(index);
  }

  public int lineEnd(int index)
  {
    return this.rightDiff.getKeptPosition(index);
  }

  public int firstLine()
  {
    return this.lines.getOriginalTokens().length;
  }

  public int lastLine()
  {
    return this.lines.getModifiedTokens().length;
  }
}
