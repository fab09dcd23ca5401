package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.tree.TreePath;

public class TreeSelections {

    public static TreeNodeBase getSingleSelected (AutoscrollTree tree) {
        List selected = getSelectedNodes (tree);
        // Returns null when there are none or several selected nodes.
        return selected.size() == 1 ? (TreeNodeBase)selected.get (0) : null;
    }

    public static List getSelectedNodes (AutoscrollTree tree) {
        TreePath[] paths = tree.getSelectionModel().getSelectionPaths();
        if (paths == null) {
            // Returns the shared immutable empty list when nothing is selected, so callers must
            // not add to the result.
            return Collections.EMPTY_LIST;
        }

        List result = new ArrayList (paths.length);
        TreePath[] pathArray = paths;
        int count = pathArray.length;
        for (int index = 0; index < count; ++index) {
            TreePath treePath = pathArray[index];
            Object node = treePath.getLastPathComponent ();
            if (node != null) {
                result.add (node);
            }
        }

        return result;
    }

    public static void setSelected (AutoscrollTree tree, TreeNodeBase node) {
        if (node == null) {
            tree.setSelectionPath (null);
        }
        else {
            TreePath path = node.getTreePath ();
            TreePath parent = path.getParentPath ();
            if (parent != null) {
                tree.expandPath (parent);
            }

            tree.setSelectionPath (path);
            tree.scrollPathToVisible (path);
        }
    }

    /**
     * Function for comparing two tree paths.
     *
     * @param p1    path 1
     * @param p2    path 2
     * @return  <code>true</code> if both paths are equal, <code>false</code> otherwise
     */
    public static boolean isSamePath (TreePath p1, TreePath p2) {
        if (p1 == p2) {
            return true;
        }

        if (p1 == null  ||  p2 == null) {
            return false;
        }

        if (p1.getPathCount() != p2.getPathCount()) {
            return false;   // Different lengths.
        }

        int i = p1.getPathCount();
        while (i-- > 0) {
            // Components are compared by identity, not with equals.
            if (p1.getPathComponent (i) != p2.getPathComponent (i)) {
                return false;
            }
        }

        // All path components equal.
        //
        return true;
    }

    public static TreePath getPreviousPath (TreePath path, AutoscrollTree tree) {
        return getPathAtOffset (path, -1, tree);
    }

    public static TreePath getNextPath (TreePath path, AutoscrollTree tree) {
        return getPathAtOffset (path, /*delta*/ +1, tree);
    }

    /**
     * Returns the path of the node with the given offset to the the <code>path</code>.<br>
     * The tree of the paths must be visible (=expanded) for this to work.
     *
     * @param tree    Tree which contains the path. May not be <code>null</code>
     * @param path    Tree path to start with. May be <code>null</code>
     * @param delta   Offset to the node whose path is to return (negative = above = backward,
     *                positive = below = forward).
     * @return Tree path of the node whose offset to the <code>path</code> is <code>delta</code>.<br>
     *         <code>null</code>, if somethings went wrong, for example:<br>
     *         - <code>path</code> is <code>null</code><br>
     *         - the offset is higher or lower than the existing paths in the tree<br>
     *         - tree is not visible
     */
    public static TreePath getPathAtOffset (TreePath path, int delta, AutoscrollTree tree) {
        Guard.requireNonNull (tree);

        if (path == null) {
            return null;
        }

        int row = tree.getRowForPath (path);
        if (row < 0) {
            return null;
        }

        // If row + delta is out of range, the tree returns null.
        return tree.getPathForRow (row + delta);
    }

}
