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
    // Each row's entry must be a change report's ChangeReportEntry, otherwise the cast fails.
    return ((ChangeReportEntry)source.getEntry()).getHandler().toString();
  }

  public Icon getIcon(RecompareState source)
  {
    return StatusIcons.iconFor(((ChangeReportEntry)source.getEntry()).getHandler());
  }
}
