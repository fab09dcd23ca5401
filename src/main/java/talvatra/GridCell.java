/*
 * Immutable placement record for a grid layout. The constructor validates position and span, and
 * each getter returns one field unchanged.
 */
package talvatra;

/**
 * Position, span and fill/expand flags of a component within a grid.
 */
public final class GridCell {
  private final int row;
  private final int column;
  private final int height;
  private final int width;
  private final boolean fillHorizontal;
  private final boolean fillVertical;
  private final boolean expandHorizontal;
  private final boolean expandVertical;

  /**
   * Parameters come as fill then expand for horizontal, then fill then expand for vertical, an
   * order that differs from the fields. For example, new GridCell(0, 2, 1, 3, true, false, false,
   * true) fills horizontally and expands vertically.
   */
  public GridCell(int row, int column, int height, int width, boolean fillHorizontal, boolean expandHorizontal,
      boolean fillVertical, boolean expandVertical) {
    // Row and column zero are accepted; only negative values throw.
    if (row < 0) {
      throw new IllegalArgumentException("row must be positive");
    }
    if (column < 0) {
      throw new IllegalArgumentException("column must be positive");
    }
    // Spans must cover at least one cell, so a zero or negative height or width throws.
    if (height < 1) {
      throw new IllegalArgumentException("height must be non-zero positive");
    }
    if (width < 1) {
      throw new IllegalArgumentException("width must be non-zero positive");
    }

    this.row = row;
    this.column = column;
    this.height = height;
    this.width = width;
    this.fillHorizontal = fillHorizontal;
    this.expandHorizontal = expandHorizontal;
    this.fillVertical = fillVertical;
    this.expandVertical = expandVertical;
  }

  public int getRow() {
    return this.row;
  }

  public int getColumn() {
    return this.column;
  }

  public int getHeight() {
    return this.height;
  }

  public int getWidth() {
    return this.width;
  }

  public boolean isFillHorizontal() {
    return this.fillHorizontal;
  }

  public boolean isFillVertical() {
    return this.fillVertical;
  }

  public boolean isExpandHorizontal() {
    return this.expandHorizontal;
  }

  public boolean isExpandVertical() {
    return this.expandVertical;
  }
}
