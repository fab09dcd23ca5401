/*
 * Column descriptor named "Change" whose tooltip and icon come from the entry's change kind; it
 * applies only to entries whose kind is UNCHANGED.
 */
package talvatra;

import javax.swing.Icon;

final class ChangeColumnRenderer implements Location {
  /**
   * Each method casts the context entry to ChangeDescriptor, so any other entry type throws
   * ClassCastException.
   */
  public boolean appliesTo(final RecompareState context) {
    return ((ChangeDescriptor) context.getEntry()).getChangeKind() == StatusType.UNCHANGED;
  }

  public String getName() {
    return "Change";
  }

  public String getTooltip(final RecompareState context) {
    return ((ChangeDescriptor) context.getEntry()).getChangeKind().getLabel();
  }

  public Icon getIcon(final RecompareState context) {
    return ((ChangeDescriptor) context.getEntry()).getChangeKind().getIcon();
  }
}
