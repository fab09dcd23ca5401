package talvatra;

/**
 * A FormLayoutBuilder under the track names the compare panel uses. Each call appends one track
 * and returns its index. Columns: begin is the indent column under the section labels, addList
 * the field column joined to a FlatItemList (it takes the spare width), endRow the gap column and
 * addSpacer the button column. Rows: addGap is a content row, addLabelRow the section gap before a
 * section label and addFieldRow the related gap between two rows.
 */
final class SectionGridBuilder extends FormLayoutBuilder
{
  public int begin()
  {
    return nextColumnIndex();
  }

  public int addList(int position, FlatItemList flatItemList)
  {
    return resizeColumnAt(position, flatItemList);
  }

  public int endRow()
  {
    return nextMinorColumnIndex();
  }

  public int addSpacer()
  {
    return nextColumnIndex();
  }

  public int addGap()
  {
    return nextRowIndex();
  }

  public int addLabelRow()
  {
    return rowAt(DialogSpaces.getCurrent().getSectionSpacing());
  }

  public int addFieldRow()
  {
    return nextRelatedRowIndex();
  }
}
