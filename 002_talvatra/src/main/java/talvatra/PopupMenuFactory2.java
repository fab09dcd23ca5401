package talvatra;

import javax.swing.JPopupMenu;

class PopupMenuFactory2 implements ContextMenuFactory
{
  final HistoryTabPairInfo owner;

  PopupMenuFactory2(HistoryTabPairInfo owner)
  {
    this.owner = owner;
  }

  /**
   * The table is ignored; the owner always builds the same menu.
   */
  public JPopupMenu createContextMenu(ResizableTable table) {
    return HistoryTabPairInfo.createTableMenu(this.owner);
  }
}
