package talvatra;

/**
 * A FormLayoutBuilder under the track names the option and date panels use (the preferred and gap
 * columns and the gap row are FormLayoutBuilder's). Each call appends one track and returns its
 * index: a column or row joined to a FlatItemList; addFixed is a minor-gap column between cells, addGap a plain cell column,
 * addFixedEnd the last, resizing column, and addGrowing the related gap row between cell rows.
 */
final class GridBuilder extends FormLayoutBuilder
{
  public int addLabeledRow(int position, FlatItemList flatItemList)
  {
    return rowAt(position, flatItemList);
  }

  public int addRowFor(int position, FlatItemList flatItemList)
  {
    return rowAt(position, flatItemList);
  }

  public int init(int position, FlatItemList flatItemList)
  {
    return columnAt(position, flatItemList);
  }

  // The copy-to-repository panel's names: addGroup the label column joined to a FlatItemList,
  // addSection a content row joined to one, nextColumn the related gap row between two rows,
  // endGroup a plain row.
  public int addGroup(int position, FlatItemList flatItemList)
  {
    return columnAt(position, flatItemList);
  }

  public int addSection(int position, FlatItemList flatItemList)
  {
    return rowAt(position, flatItemList);
  }

  public int nextColumn()
  {
    return nextRelatedRowIndex();
  }

  public int endGroup()
  {
    return nextRowIndex();
  }

  public int addFixed()
  {
    return nextMinorColumnIndex();
  }

  public int addGap()
  {
    return nextColumnIndex();
  }

  public int addFixedEnd()
  {
    return nextResizeColumnIndex();
  }

  public int addGrowing()
  {
    return nextRelatedRowIndex();
  }

  // The date format page's names: addSeparator a row after related spacing, addSpacer a plain
  // row, addSmallGap a minor-gap column and addFill a resizing column.
  public int addSeparator()
  {
    return nextRelatedRowIndex();
  }

  public int addSpacer()
  {
    return nextRowIndex();
  }

  public int addSmallGap()
  {
    return nextMinorColumnIndex();
  }

  public int addFill()
  {
    return nextResizeColumnIndex();
  }
}
