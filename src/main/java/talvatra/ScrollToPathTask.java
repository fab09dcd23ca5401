/*
 * A deferred drop step on a tree. run re-reads the bounds of path and moves the tree by the offset
 * between startPoint and the path's new location. It then calls the owner's performDrop with the
 * dragged tree path and items, the target path, the index range, and the start coordinates shifted
 * by that same offset.
 */
package talvatra;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.tree.TreePath;

class ScrollToPathTask
        implements Runnable {
    final TreePath path;
    final int startX;
    final Point startPoint;
    final int startY;
    final Point offset;
    final DropData listener;
    final int fromIndex;
    final int toIndex;

    ScrollToPathTask(TreeDropHandler4 handler, TreePath path1, int ax, Point anchor, int ay, Point loc, DropData dragRequest, int fromIndex1, int toIndex1) {
        this.owner = handler;

        this.path = path1;
        this.startX = ax;
        this.startPoint = anchor;
        this.startY = ay;
        this.offset = loc;
        this.listener = dragRequest;
        this.fromIndex = fromIndex1;
        this.toIndex = toIndex1;
    }

    public void run() {
        final Point loc = owner.tree.getPathBounds(path).getLocation();
        final Point location = new Point(startX - startPoint.x + loc.x, startY - startPoint.y + loc.y);

        final Rectangle rectangle = owner.tree.getVisibleRect();
        final Dimension dimension = owner.tree.getSize();
        final int x = startPoint.x - loc.x + offset.x;
        final int y = startPoint.y - loc.y + offset.y;
        // The tree's location stays between 0 and the visible size minus the tree size, which is
        // at most 0 because the visible part never exceeds the tree.
        owner.tree.setLocation(Math.min(Math.max(x, rectangle.width - dimension.width), 0), Math.min(Math.max(y, rectangle.height - dimension.height), 0));
        owner.performDrop(listener.getTreePath(), listener.getItems(), path, fromIndex, toIndex, location);
    }

    final TreeDropHandler4 owner;
}
