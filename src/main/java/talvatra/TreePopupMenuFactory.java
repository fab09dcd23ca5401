/*
 * Picks the popup menu for a tree from the current selection. A file node gets the file menu;
 * anything else, including no selection, gets the tree menu.
 */
package talvatra;

import javax.swing.JPopupMenu;

class TreePopupMenuFactory implements PopupMenuFactory
{
  final FlagChange selection;
  final MainMenuBuilder owner;

  TreePopupMenuFactory(MainMenuBuilder owner, FlagChange selection)
  {
    this.owner = owner;
    this.selection = selection;
  }

  public JPopupMenu createPopupMenu(AutoscrollTree tree) {
    TreeItem item = (TreeItem)this.selection.getSelectedTreeObject();
    JPopupMenu popup;
    if ((item != null) && ((item instanceof FileNode)))
      popup = MainMenuBuilder.createFileMenu(this.owner);
    else {
      popup = MainMenuBuilder.createTreeMenu(this.owner);
    }
    return popup;
  }
}
