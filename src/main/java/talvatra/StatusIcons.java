/*
 * Maps a change type to its icon, with a second overload that takes a selected-state flag. In the
 * one-argument form, any type not listed, null included, falls back to the modified icon.
 */
package talvatra;

import javax.swing.Icon;

public final class StatusIcons {
  public static Icon iconFor(ChangeType kind) {
    if (kind == ChangeType.ADDED) {
      return StatusIcon.ADDED.getIcon();
    } else if (kind == ChangeType.COPIED) {
      return StatusIcon.COPIED.getIcon();
    } else if (kind == ChangeType.DELETED) {
      return StatusIcon.DELETED.getIcon();
    } else if (kind == ChangeType.REPLACED) {
      return StatusIcon.REPLACED.getIcon();
    } else {
      return StatusIcon.MODIFIED.getIcon();
    }
  }

  /**
   * Unlike the one-argument form, MODIFIED is tested explicitly here, and only a null kind is
   * meant to reach the NORMAL icon at the end.
   */
  public static Icon iconFor(ChangeType kind, boolean selected) {
    if (kind == ChangeType.MODIFIED) {
      return IconRegistry.MODIFIED.getIcon(selected);
    } else if (kind == ChangeType.ADDED) {
      return IconRegistry.ADDED.getIcon(selected);
    } else if (kind == ChangeType.COPIED) {
      return IconRegistry.DELETED.getIcon(selected);
    } else if (kind == ChangeType.DELETED) {
      return IconRegistry.REMOVED.getIcon(selected);
    } else if (kind == ChangeType.REPLACED) {
      return IconRegistry.REPLACED.getIcon(selected);
    }
    Guard.checkCondition(kind == null);
    return IconRegistry.NORMAL.getIcon(selected);
  }
}
