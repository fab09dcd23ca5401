/*
 * Builds the popup menu to show for a given AutoscrollTree.
 */
package talvatra;

import javax.swing.JPopupMenu;

public interface PopupMenuFactory {
  JPopupMenu createPopupMenu(AutoscrollTree tree);
}
