package talvatra;

import javax.swing.JPopupMenu;

/**
 * Popup provider that shows the same menu for every popup click on the tree.
 */
final class PopupMenuTrigger implements PopupMenuFactory {
  private final JPopupMenu menu;

  PopupMenuTrigger(JPopupMenu menu) {
    this.menu = menu;
  }

  public JPopupMenu createPopupMenu(AutoscrollTree tree) {
    return menu;
  }
}
