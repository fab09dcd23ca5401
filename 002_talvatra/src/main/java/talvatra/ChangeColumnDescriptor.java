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
  public boolean appliesTo(RecompareState source)
  {
    return false;
  }

  public String getName()
  {
    return "Change";
  }

  public String getTooltip(RecompareState source)
  {
    // Each row's user object must be a ChangeInfo, otherwise the cast fails.
    return ((ChangeDescriptor)source.getEntry()).getChangeKind().toString();
  }

  public Icon getIcon(RecompareState source)
  {
    return ((ChangeDescriptor)source.getEntry()).getChangeKind().getIcon();
  }
}
