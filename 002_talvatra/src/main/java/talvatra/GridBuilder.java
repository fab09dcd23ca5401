package talvatra;

/**
 * A FormLayoutBuilder under the track names the option and date panels use. Each call appends one
 * track and returns its index: preferred and gap columns, a gap row, and a column or row joined to
 * a FlatItemList; addFixed is a minor-gap column between cells, addGap a plain cell column,
 * addFixedEnd the last, resizing column, and addGrowing the related gap row between cell rows.
 */
final class GridBuilder extends FormLayoutBuilder
{
  public int addPreferredColumn()
  {
    return nextColumnIndex();
  }

  public int addGapColumn()
  {
    return nextMinorColumnIndex();
  }

  public int addGapRow()
  {
    return nextRelatedRowIndex();
  }

  public int addLabeledRow(int position, FlatItemList flatItemList)
  {
    return rowAt(position, flatItemList);
  }

  public int init(int position, FlatItemList flatItemList)
  {
    return columnAt(position, flatItemList);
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
}
