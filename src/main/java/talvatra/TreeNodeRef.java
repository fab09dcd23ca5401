package talvatra;

import javax.swing.tree.TreePath;

/**
 * Interface for something that can be located in a tree path.
 */
interface TreeNodeRef extends Locatable {
    /**
     * Tree path that leads to this node.
     */
    TreePath getPath();

    /**
     * Row index of this node in the tree view.
     */
    int getRow();
}
