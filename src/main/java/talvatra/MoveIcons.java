package talvatra;

import javax.swing.Icon;

/**
 * Icons of the move up and move down actions.
 */
final class MoveIcons {
  static final Icon UP = SwingUtils.loadIcon("/images/talvatra/move-up.png");
  static final Icon DOWN = SwingUtils.loadIcon("/images/talvatra/move-down.png");

  private MoveIcons() {
  }
}
