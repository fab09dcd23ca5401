package talvatra;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/**
 * Binds the actions of a tree to its selection: they are refreshed on every selection change and
 * enabled only while the tracker is active.
 */
public class TreeSelectionTracker extends CommandRunner implements TreeSelectionListener {
  private final JTree tree;

  public TreeSelectionTracker(JTree tree) {
    this.tree = Guard.requireNonNull(tree);
    tree.addTreeSelectionListener(this);
  }

  /**
   * Repeating the current state does nothing; the tree follows the state.
   */
  public void setActive(boolean enable) {
    if (isOn() == enable) {
      return;
    }
    super.setEnabled(enable);
    tree.setEnabled(enable);
  }

  /**
   * Returns the selected node if there is exactly one, null otherwise.
   */
  public Object getSelectedNode() {
    TreePath[] paths = tree.getSelectionPaths();
    return paths != null && paths.length == 1 ? paths[0].getLastPathComponent() : null;
  }

  /**
   * The selected tree paths, in selection order; empty when nothing is selected.
   */
  public List getSelectedItems() {
    return getSelectedPaths();
  }

  public List getSelectedNodes() {
    List nodes = new ArrayList();
    for (Iterator i = getSelectedPaths().iterator(); i.hasNext();) {
      nodes.add(((TreePath) i.next()).getLastPathComponent());
    }
    return nodes;
  }

  public List getSelectedPaths() {
    TreePath[] paths = tree.getSelectionPaths();
    return paths != null ? Arrays.asList(paths) : new ArrayList();
  }

  public void valueChanged(TreeSelectionEvent e) {
    refresh();
  }
}
