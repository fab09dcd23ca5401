package talvatra;

import javax.swing.Icon;

/**
 * Denotes the change column.
 */
final class ChangeColumnDescriptor implements Location
{
  /**
   * This column never allows sorting.
   */
  public boolean isSortable(RowItem source)
  {
    return false;
  }

  public String getColumnName()
  {
    return "Change";
  }

  public String getDisplayText(RowItem source)
  {
    // Each row's user object must be a ChangeInfo, otherwise the cast fails.
    return ((ChangeInfo)source.getUserObject()).getChange().toString();
  }

  public Icon getIcon(RowItem source)
  {
    return ChangeIcons.getIcon(((ChangeInfo)source.getUserObject()).getChange());
  }
}
