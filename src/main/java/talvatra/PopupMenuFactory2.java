package talvatra;

import javax.swing.JPopupMenu;

class PopupMenuFactory2 implements ContextMenuFactory
{
  final MainMenuBuilder owner;

  PopupMenuFactory2(MainMenuBuilder owner)
  {
    this.owner = owner;
  }

  /**
   * The table is ignored; the owner always builds the same menu.
   */
  public JPopupMenu createContextMenu(ResizableTable table) {
    return MainMenuBuilder.createTableMenu(this.owner);
  }
}
