/*
 * Decides where a drag over a tree may drop and passes accepted drops to a TreeTransferHandler.
 * Each row is split into zones: -1 before, 0 on, 1 after. resolveDropTarget picks the zone from
 * the pointer's y and turns "after" on an expanded node into "before" its first child. It checks
 * the spot through canDropOn and its helpers, then returns a line above or below the row, or the
 * row's own bounds. The handler is created only when JavaVersion.isJava15 holds.
 */
package talvatra;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.List;

import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public final class TreeTransferDropHandler extends TreeDropHandler4 {

    private final TreeTransferHandler dropHandler;

    /**
     * Nothing is kept from the new handler here; when the check fails, no handler is created.
     */
    public static void install(AutoscrollTree tree, TreeTransferHandler transferHandler) {
        if (JavaVersion.isJava15()) {
            new TreeTransferDropHandler(tree, transferHandler);
        }
    }

    private TreeTransferDropHandler(AutoscrollTree tree, TreeTransferHandler transferHandler) {
        super(tree);
        this.dropHandler = Guard.requireNonNull(transferHandler);
    }

    protected TreeNodeRef resolveDropTarget(int y, TreePath path, DropData dt, int sourceActions) {
        Rectangle r = this.tree.getPathBounds(path);
        boolean hasChildren = hasChildren(path);
        int zone = computeDropZone(y, r, hasChildren);
        // "After" an expanded parent means "before" its first child, which is the next row. The
        // zone computed again must be -1, since the pointer lies in the bottom of the parent row,
        // above that row's middle.
        if (zone == 1 && hasChildren && this.tree.isExpanded(path)) {
            path = this.tree.getPathForRow(this.tree.getRowForPath(path) + 1);
            r = this.tree.getPathBounds(path);
            zone = computeDropZone(y, r, false);
            Guard.checkCondition(zone == -1);
        }
        if (zone == -1) {
            if (canDropOn(path, dt, zone, r)) {
                // For "before" the line is one pixel above the row's top; for "after" it is on the
                // row's last pixel line.
                return TreePathLocation.create(r.x, r.y - 1, r.width, path, zone,
                        this.tree);
            }
        } else if (zone == 1) {
            if (canDropOn(path, dt, zone, r)) {
                return TreePathLocation.create(r.x, (r.y + r.height) - 1, r.width, path,
                        zone, this.tree);
            }
        } else if (canDropOn(path, dt, zone, r)) {
            return new TreePathBounds(path, this.tree);
        }
        return null;
    }

    protected void performDrop(TreePath target, List objects, TreePath targetPath, int action,
            int token, Point overlayPosition) {
        this.dropHandler.drop(target, objects, targetPath, action);
    }

    /**
     * Example: a row at y=100 with height 18. With children, before=106 and after=112, so y 100 to
     * 105 gives -1, 106 to 112 gives 0 and 113 to 117 gives 1. Without children, before=109 and
     * after=108, so no y gives 0: below 109 is -1, and 109 and up is 1.
     */
    private int computeDropZone(int y, Rectangle r, boolean hasChildren) {
        int before;
        int after;
        Guard.requireNonNull(r);
        if (hasChildren) {
            before = r.y + (r.height / 3);
            after = r.y + r.height - (r.height / 3);
        } else {
            before = r.y + (r.height / 2);
            after = before - 1;
        }
        if (y < before) {
            return -1;
        }
        if (y > after) {
            return 1;
        }
        return 0;
    }

    private boolean hasChildren(TreePath path) {
        // A null path counts as having no children.
        if (path == null || this.tree.getModel().getChildCount(path.getLastPathComponent()) <= 0) {
            return false;
        }
        return true;
    }

    private boolean isDescendantOf(TreePath treePathFrom, TreePath treePathTo) {
        // True when treePathFrom lies under treePathTo or equals it.
        return treePathTo.isDescendant(treePathFrom);
    }

    private boolean canDropOn(TreePath target, DropData transferable, int zone, Rectangle r) {
        Guard.requireNonNull(target);
        Guard.requireNonNull(transferable);
        Guard.checkCondition(RangeUtil.isBetween(-1, zone, 1));
        // "On" or "after" is refused whenever the target is the handler's end slot.
        if (zone >= 0 && this.dropHandler.isEndSlot(target)) {
            return false;
        }
        // A transfer with a tree path is checked against its source node, and one with only items
        // is checked with no source; a transfer with neither is refused.
        TreePath sourcePath = transferable.getTreePath();
        if (sourcePath != null) {
            return canDropRelativeTo(target, sourcePath, zone, r);
        }
        List items = transferable.getItems();
        if (items != null) {
            return canDropIntoList(target, items, zone, r);
        }
        return false;
    }

    private boolean canDropRelativeTo(TreePath drop, TreePath source, int zone, Rectangle r) {
        Guard.requireNonNull(drop);
        Guard.requireNonNull(source);
        Guard.checkCondition(RangeUtil.isBetween(-1, zone, 1));
        // A node cannot be dropped on or beside itself or anything inside it.
        if (isDescendantOf(drop, source)) {
            return false;
        }
        return canDropAt(drop, zone, source.getLastPathComponent(), r);
    }

    private boolean canDropIntoList(TreePath drop, List source, int zone, Rectangle r) {
        Guard.requireNonNull(drop);
        // An item drop needs a non-empty list.
        Guard.checkCondition(source != null && source.size() > 0);
        Guard.checkCondition(RangeUtil.isBetween(-1, zone, 1));
        return canDropAt(drop, zone, null, r);
    }

    private boolean canDropAt(TreePath drop, int zone, Object source, Rectangle r) {
        TreePath parent = drop.getParentPath();
        // The root has no parent and accepts no drop in any zone.
        if (parent == null) {
            return false;
        }
        Object dropToken = drop.getLastPathComponent();
        TreeModel model = this.tree.getModel();
        // Dropping onto a node is refused when the source is already its last child, because the
        // position would not change.
        if (zone == 0) {
            int dropCount = model.getChildCount(dropToken);
            Guard.checkCondition(dropCount > 0, "can't drop *at* a leaf");
            Object lastChildToken = model.getChild(dropToken, dropCount - 1);
            // If the last child is the handler's end slot, the comparison uses the
            // child before it instead, or null when there is only one child.
            if (this.dropHandler.isEndSlot(drop.pathByAddingChild(lastChildToken))) {
                if (dropCount > 1) {
                    lastChildToken = model.getChild(dropToken, dropCount - 2);
                } else {
                    lastChildToken = null;
                }
            }
            if (lastChildToken == source) {
                return false;
            }
            return true;
        }
        Object parentToken = parent.getLastPathComponent();
        // For before or after, index points to the neighbour on that side; the third child (index
        // 2) with zone 1 looks at index 3. An index outside the parent's children means the drop
        // is at an end, and it is allowed.
        int index = model.getIndexOfChild(parentToken, dropToken) + zone;
        if (!RangeUtil.isBetween(0, index, model.getChildCount(parentToken) - 1)) {
            return true;
        }
        Object newSourceToken = model.getChild(parentToken, index);
        // If that neighbour is the dragged node, the drop would leave it in place, so it is
        // refused.
        if (newSourceToken == source) {
            return false;
        }
        TreePath newSourcePath = parent.pathByAddingChild(newSourceToken);
        // When the neighbour is also the adjacent visible row, r is widened in place to cover both
        // rows' x range. r is the caller's rectangle, so resolveDropTarget draws its line with
        // that width.
        if (newSourcePath.equals(this.tree.getPathForRow(this.tree.getRowForPath(drop) + zone))) {
            Rectangle r2 = this.tree.getPathBounds(newSourcePath);
            if (r2 != null) {
                int intersectionMinX = Math.min(r.x, r2.x);
                int intersectionMaxX = Math.max(r.x + r.width, r2.x + r2.width);
                r.x = intersectionMinX;
                r.width = intersectionMaxX - intersectionMinX;
            }
        }
        return true;
    }

}
