package talvatra;

/**
 * Drop target between two table rows: a line across the table above the row at the index, which
 * the dropped items are inserted before.
 */
final class RowSelection extends Underline implements ExtendedEditor {
  private final int index;

  static RowSelection create(int index, ResizableTable table) {
    return new RowSelection(index, index * table.getRowHeight(), table.getWidth());
  }

  private RowSelection(int index, int y, int width) {
    super(0, y, width);
    this.index = index;
  }

  public int getIndex() {
    return index;
  }
}
