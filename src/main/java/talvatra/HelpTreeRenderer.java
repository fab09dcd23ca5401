/*
 * Picks tree icons for help contents: a non-leaf TocItem gets the open or the closed help icon
 * according to its expansion, and every other node gets null.
 */
package talvatra;

import javax.swing.Icon;

class HelpTreeRenderer extends IconTreeRenderer {

  protected Icon getNodeIcon(Object node, boolean expanded, boolean leaf) {
    if (node instanceof TocItem && !((TocItem) node).isLeaf()) {
      if (expanded) {
        return Icons.getHelpOpenIcon();
      } else {
        return Icons.getHelpClosedIcon();
      }
    }
    return null;
  }
}
