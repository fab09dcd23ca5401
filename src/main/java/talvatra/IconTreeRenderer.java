package talvatra;

import java.awt.Component;
import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Tree cell renderer whose icon for each node comes from the subclass.
 */
abstract class IconTreeRenderer extends DefaultTreeCellRenderer {

  protected abstract Icon getNodeIcon(Object node, boolean expanded, boolean leaf);

  public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
                                                boolean leaf, int row, boolean hasFocus) {
    super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
    setIcon(getNodeIcon(value, expanded, leaf));
    return this;
  }
}
