package talvatra;

/**
 * Adds specific log context menu items.
 */
public interface ContextMenuProvider {

  public String getTitle();

  // The form StatusTreeNode calls.
  default String getName() {
    return getTitle();
  }

  /**
   * Add the menu items for the selected history node.
   */
  public void populateMenu(HistoryNode node, ItemMetadata item);

  /**
   * Add the menu items for the selected item of the selected history node.
   */
  public void populateItem(HistoryNode node, NotifyAction action, ChangeEntry2 selectedEntry, String selectedText);
}
