/*
 * A focus rectangle covering a tree path's row bounds in screen coordinates, carrying the path
 * with it. The path must have bounds in the tree when this is built, since tree.getPathBounds
 * returns null otherwise.
 */
package talvatra;

import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

final class TreePathBounds extends FocusRectangle implements TreeNodeRef {

	private final TreePath path;

	public TreePathBounds(TreePath path, JTree tree) {
		super(computeBounds(path, tree));
		this.path = path;
	}

	public TreePath getPath() {
		return this.path;
	}

	/**
	 * The row is always reported as 0, whatever the path's actual row.
	 */
	public int getRow() {
		return 0;
	}

	private static Rectangle computeBounds(TreePath path, JTree tree) {
		Rectangle pathBounds = tree.getPathBounds(path);
        Point location = pathBounds.getLocation();
        // Only the location is converted to screen space; the width and height stay as the tree
        // reported them.
        SwingUtilities.convertPointToScreen(location, tree);
        pathBounds.x = location.x;
        pathBounds.y = location.y;
		return pathBounds;
	}
}
