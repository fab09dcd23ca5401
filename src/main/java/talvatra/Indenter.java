package talvatra;

import javax.swing.Icon;
import javax.swing.UIManager;

/**
 * The expand handle of a tree column in a table: the look and feel's expanded and collapsed tree
 * icons for nodes with children, the given icon for leaves, and the indent of one tree level.
 */
final class Indenter {
  private final TreeTableModel model;
  private final Icon leafIcon;

  Indenter(TreeTableModel model, Icon leafIcon) {
    this.model = Guard.requireNonNull(model);
    this.leafIcon = leafIcon;
  }

  public Icon getIcon(boolean hasChildren, boolean expanded) {
    if (!hasChildren) {
      return leafIcon;
    }
    return UIManager.getIcon(expanded ? "Tree.expandedIcon" : "Tree.collapsedIcon");
  }

  /**
   * The widest of the three icons, or 16 pixels when none is known.
   */
  public int getIndentWidth() {
    int width = 0;
    Icon[] icons = {getIcon(true, true), getIcon(true, false), leafIcon};
    for (int i = 0; i < icons.length; i++) {
      if (icons[i] != null) {
        width = Math.max(width, icons[i].getIconWidth());
      }
    }
    return width > 0 ? width : 16;
  }

  public int getDepth(Object value) {
    return model.getDepth(value);
  }
}
