/*
 * Describes what is being dragged: its tree path, the dragged items and whether a move is allowed.
 */
package talvatra;

import java.util.List;

import javax.swing.tree.TreePath;

public interface DropData {

    TreePath getTreePath();

    List getItems();

    boolean isMovable();
}
