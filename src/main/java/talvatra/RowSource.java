/*
 * Reads an inclusive slice of an IndexedLabelProvider as two sequences, each indexed from 0.
 * Left-range rows are read through labelFor and right-range columns through descriptionFor. The
 * constructor fixes both start offsets and counts from one LineRange, and the remaining getters
 * forward to the four core accessors.
 */
package talvatra;

final class RowSource {

  private final IndexedLabelProvider source;
  private final int startLine;
  private final int lineCount;
  private final int startOffset;
  private final int columnCount;

  public RowSource(IndexedLabelProvider source, LineRange range) {
    this.source = source;
    this.startLine = range.getStartLeft();
    // Both ranges are inclusive: left lines 3 to 7 give a lineCount of 5.
    this.lineCount = range.getEndLeft() - range.getStartLeft() + 1;
    this.startOffset = range.getStartRight();
    // The right range is inclusive as well: right 4 to 4 gives a columnCount of 1, and right 4 to
    // 3 gives 0.
    this.columnCount = range.getEndRight() - range.getStartRight() + 1;
  }

  public int getLineCount() {
    return this.lineCount;
  }

  public int getColumnCount() {
    return this.columnCount;
  }

  public String getLineText(int line) {
    // line is 0-based relative to the range, so line 0 maps to startLine.
    return this.source.labelFor(this.startLine + line);
  }

  public String getColumnText(int column) {
    // Column 0 maps to startOffset, and the index is passed on to descriptionFor unchecked.
    return this.source.descriptionFor(this.startOffset + column);
  }

  // The forms first-commit callers use (DiffBlockBuilder, LineMatcher, RowRangeMatcher).
  public int getOldLineCount() {
    return getLineCount();
  }

  public int getLeftCount() {
    return getLineCount();
  }

  public int getMin() {
    return getLineCount();
  }

  public int getNewLineCount() {
    return getColumnCount();
  }

  public int getRightCount() {
    return getColumnCount();
  }

  public int getMax() {
    return getColumnCount();
  }

  public String getOldLine(int line) {
    return getLineText(line);
  }

  public String getStart(int line) {
    return getLineText(line);
  }

  public String getNewLine(int column) {
    return getColumnText(column);
  }

  public String getEnd(int column) {
    return getColumnText(column);
  }

}
