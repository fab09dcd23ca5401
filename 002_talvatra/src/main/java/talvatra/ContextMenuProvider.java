package talvatra;

/**
 * Adds specific log context menu items.
 */
public interface ContextMenuProvider {

  public String getTitle();

  /**
   * Add the menu items for the selected history node.
   */
  public void populateMenu(HistoryNode node, MenuBuilder menu);

  /**
   * Add the menu items for the selected item of the selected history node.
   */
  public void populateItem(HistoryNode node, CommandSource commandSource, ChangeEntry2 selectedEntry, String selectedText);
}
