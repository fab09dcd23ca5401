/*
 * Context menu factory that returns the owning builder's table menu for any table.
 */
package talvatra;

import javax.swing.JPopupMenu;

class TableMenuFactory implements ContextMenuFactory
{
  final MainMenuBuilder owner;

  TableMenuFactory(MainMenuBuilder owner)
  {
    this.owner = owner;
  }

  public JPopupMenu createContextMenu(ResizableTable table) {
    return MainMenuBuilder.createTableMenu(this.owner);
  }
}
