package talvatra;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.tree.TreePath;

/**
 * Acts only on a double left click that has exactly one selected tree path.
 */
class TreeClickHandler extends MouseAdapter {

    final TreeOwner owner;

    TreeClickHandler(TreeOwner local) {
        super();

        this.owner = local;
    }

    public void mouseClicked(MouseEvent e) {
        if (!SwingUtils.isDoubleLeftClick(e))
            return;

        if (TreeOwner.getTree(owner).getSelectionCount() != 1)
            return;

        TreePath path = TreeOwner.getTree(owner).getSelectionPath();
        Guard.requireNonNull(path);

        PathSource wrapper = (PathSource) path.getLastPathComponent();
        wrapper.apply(new PathCallback(this, path));
    }
}
