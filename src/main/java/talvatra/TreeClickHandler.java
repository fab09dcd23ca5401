/*
 * Turns a qualifying click on the menu editor's tree into a call on the clicked node: its last
 * path component is taken as a PathSource and handed a TreePathRemover built from this handler and
 * the path.
 */
package talvatra;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.tree.TreePath;

/**
 * Acts only on a double left click that has exactly one selected tree path.
 */
class TreeClickHandler extends MouseAdapter {

    final MenuEditorPanel owner;

    TreeClickHandler(MenuEditorPanel local) {
        super();

        this.owner = local;
    }

    public void mouseClicked(MouseEvent e) {
        if (!SwingUtils.isDoubleLeftClick(e))
            return;

        if (MenuEditorPanel.getMenuTree(owner).getSelectionCount() != 1)
            return;

        TreePath path = MenuEditorPanel.getMenuTree(owner).getSelectionPath();
        Guard.requireNonNull(path);

        PathSource wrapper = (PathSource) path.getLastPathComponent();
        wrapper.apply(new TreePathRemover(this, path));
    }
}
