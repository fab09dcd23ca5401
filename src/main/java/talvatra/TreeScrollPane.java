package talvatra;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * Scroll pane of a tree; with auto scroll on, updateView brings the selected node into view.
 */
public class TreeScrollPane extends NoFocusScrollPane {
  private final JTree tree;
  private boolean autoScroll;

  public TreeScrollPane(JTree tree) {
    super(tree);
    this.tree = tree;
  }

  public void setAutoScroll(boolean autoScroll) {
    this.autoScroll = autoScroll;
  }

  public void updateView() {
    TreePath path = tree.getSelectionPath();
    if (autoScroll && path != null) {
      tree.scrollPathToVisible(path);
    }
  }
}
