/*
 * Renders tree cells for ItemTreeNode values: the node name as label, plus a subtitle and an icon
 * taken from the ItemDisplayProvider for the node's item.
 */
package talvatra;

import javax.swing.Icon;

class ItemTreeCellRenderer extends FileTreeCellRenderer {

  private final ItemDisplayProvider labelProvider;

  public ItemTreeCellRenderer(ItemDisplayProvider labelProvider) {
    this.labelProvider = labelProvider;
  }

  protected String getCellLabel(Object value) {
    if (!(value instanceof ItemTreeNode)) {
      // Any non-ItemTreeNode value, including null, shows the fixed label "Empty".
      return "Empty";
    }
    return ((ItemTreeNode)value).getName();
  }

  protected String getCellSubtitle(Object value) {
    if (!(value instanceof ItemTreeNode)) {
      return null;
    }
    ItemProvider item = ((ItemTreeNode)value).getItem();
    String text = labelProvider.labelFor(item);
    if (text == null) {
      return null;
    }
    // The provider's text is wrapped in parentheses after a space, e.g. "rev 5" becomes " (rev
    // 5)".
    return " (" + text + ")";
  }

  protected Icon getCellIcon(Object value, boolean selected, boolean hasFocus) {
    if (!(value instanceof ItemTreeNode)) {
      return null;
    }
    ItemProvider item = ((ItemTreeNode)value).getItem();
    return labelProvider.iconFor(item);
  }
}
