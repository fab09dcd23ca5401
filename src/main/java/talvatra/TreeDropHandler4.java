/*
 * Drag-and-drop handling for a tree that draws the current drop target as an overlay. A drop
 * target listener reaches handleDragOver and handleDrop through the static bridges, while
 * subclasses choose the target for a hovered path and perform the drop. During a drag, a one-shot
 * 500 ms timer restarts whenever the pointer moves over a valid target. An accepted drop clears
 * the overlay, forgets remembered expanded paths along the target's ancestry, stores a
 * ScrollToPathTask as the pending drop and starts the 150 ms timer.
 */
package talvatra;

import java.awt.Point;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.util.LinkedList;
import java.util.List;

import javax.swing.Timer;
import javax.swing.tree.TreePath;

abstract class TreeDropHandler4 extends GlassPaneOverlay {
    /**
     * Read once from the dnd.tree.collapse system property. When true, expandTarget records each
     * path it expands at the front of expandedPaths.
     */
    private static final boolean collapseOnDrop = Boolean.getBoolean("dnd.tree.collapse");
    /**
     * Paths expanded during a drag, newest first. A drop removes the target path and each of its
     * ancestors.
     */
    private final List expandedPaths;
    /**
     * Restarted on drag movement over a valid target and stopped when the target is lost, so it
     * fires once 500 ms after the last move.
     */
    private final Timer hoverTimer;
    /**
     * Repeating 150 ms timer started after an accepted drop.
     */
    private final Timer dropTimer;
    protected final AutoscrollTree tree;
    /**
     * Work prepared by handleDrop for later; it can also be replaced through setPendingDrop.
     */
    private Runnable pendingDrop;
    /**
     * Last pointer location over a valid target. A repeat of the same point does not restart
     * hoverTimer.
     */
    private Point lastDragPoint;

    protected abstract TreeNodeRef resolveDropTarget(int y, TreePath path, DropData dropData, int dropAction);

    protected abstract void performDrop(TreePath path, List list, TreePath targetPath, int row, int dropAction, Point point);

    protected TreeDropHandler4(final AutoscrollTree autoscrollTree) {
        super(autoscrollTree);
        this.expandedPaths = new LinkedList();
        this.tree = Guard.requireNonNull(autoscrollTree);
        new DropTarget(autoscrollTree, 2, new FileDropListener(this));
        this.hoverTimer = new Timer(500, new CollapseTimerAction(this));
        this.hoverTimer.setRepeats(false);
        this.dropTimer = new Timer(150, new ExpandTimerAction(this));
    }

    private void handleDragOver(final DropTargetDragEvent dropTargetDragEvent) {
        final DropData dropData = TreeTransferable.fromDropEvent(dropTargetDragEvent);
        // Drags whose data cannot be read as tree data are rejected at once, without touching the
        // overlay.
        if (dropData == null) {
            dropTargetDragEvent.rejectDrag();
            return;
        }
        final int dropAction = dropTargetDragEvent.getDropAction();
        final Point location = dropTargetDragEvent.getLocation();
        Guard.requireNonNull(location);
        final TreePath pathForLocation = this.tree.getPathForLocation(location.x, location.y);
        TreeNodeRef target;
        // A point off every row gets no target, which clears the overlay and rejects the drag.
        if (pathForLocation != null) {
            target = this.resolveDropTarget(location.y, pathForLocation, dropData, dropAction);
        }
        else {
            target = null;
        }
        this.setOverlay(target);
        if (target != null) {
            // The hover timer restarts only when the pointer has moved, so holding still over a
            // target lets it fire.
            if (!CompareUtils.equalsNullSafe(this.lastDragPoint, location)) {
                this.lastDragPoint = location;
                this.hoverTimer.restart();
            }
            dropTargetDragEvent.acceptDrag(dropAction);
        }
        else {
            // Resets hover tracking so the next valid target starts a fresh delay.
            this.repaintOverlay();
            dropTargetDragEvent.rejectDrag();
        }
    }

    private void handleDrop(final DropTargetDropEvent dropTargetDropEvent) {
        final TreeNodeRef treeNodeRef = (TreeNodeRef)this.getOverlay();
        // A drop is accepted only onto the target shown by the last drag-over.
        if (treeNodeRef == null) {
            dropTargetDropEvent.rejectDrop();
            return;
        }
        final TreePath path = treeNodeRef.getPath();
        final int row = treeNodeRef.getRow();
        // The overlay is cleared before the data is read, so it is gone even when the drop is
        // rejected below.
        this.setOverlay(null);
        final DropData dropData = TreeTransferable.fromTransferable(dropTargetDropEvent.getTransferable());
        // Only movable data is accepted. The drop is completed at once and the actual work is
        // deferred to pendingDrop.
        if (dropData != null && dropData.isMovable()) {
            final int dropAction = dropTargetDropEvent.getDropAction();
            dropTargetDropEvent.acceptDrop(dropAction);
            dropTargetDropEvent.dropComplete(true);
            // Positions are captured now, before the tree changes, and handed to the deferred
            // task.
            final Point location = this.tree.getPathBounds(path).getLocation();
            final Point treeLocation = this.tree.getLocation();
            // Walks from the target up to the root, removing each path from expandedPaths.
            for (TreePath treePath = path; treePath != null; treePath = treePath.getParentPath()) {
                this.expandedPaths.remove(treePath);
            }
            this.pendingDrop = new ScrollToPathTask(this, path, dropTargetDropEvent.getLocation().x, location, dropTargetDropEvent.getLocation().y, treeLocation, dropData, row, dropAction);
            // Makes the first firing wait one full period, 150 ms, like later ones.
            this.dropTimer.setInitialDelay(this.dropTimer.getDelay());
            this.dropTimer.start();
        }
        else {
            dropTargetDropEvent.rejectDrop();
        }
    }

    private void repaintOverlay() {
        this.lastDragPoint = null;
        this.hoverTimer.stop();
    }

    private void expandTarget() {
        final TreeNodeRef treeNodeRef = (TreeNodeRef)this.getOverlay();
        // Only a target with row 0 is expanded; leaves and already expanded paths are skipped.
        if (treeNodeRef == null || treeNodeRef.getRow() != 0) {
            return;
        }
        final TreePath path = treeNodeRef.getPath();
        if (this.tree.getModel().isLeaf(path.getLastPathComponent())) {
            return;
        }
        if (this.tree.isExpanded(path)) {
            return;
        }
        // The overlay is removed while the tree expands and then restored with the same target.
        this.setOverlay(null);
        this.tree.expandPath(path);
        if (TreeDropHandler4.collapseOnDrop) {
            this.expandedPaths.add(0, path);
        }
        this.setOverlay(treeNodeRef);
    }

    /**
     * Static bridges that give helper classes access to this handler's private members and
     * methods.
     */
    static void repaintOverlay(final TreeDropHandler4 handler) {
        handler.repaintOverlay();
    }

    static Runnable setPendingDrop(final TreeDropHandler4 handler, final Runnable pendingDrop) {
        handler.pendingDrop = pendingDrop;
        return pendingDrop;
    }

    static Timer getDropTimer(final TreeDropHandler4 handler) {
        return handler.dropTimer;
    }

    static void applyOverlay(final TreeDropHandler4 handler, final Locatable overlay) {
        handler.setOverlay(overlay);
    }

    static void handleDragOver(final TreeDropHandler4 handler, final DropTargetDragEvent event) {
        handler.handleDragOver(event);
    }

    static void replaceOverlay(final TreeDropHandler4 handler, final Locatable overlay) {
        handler.setOverlay(overlay);
    }

    static void handleDrop(final TreeDropHandler4 handler, final DropTargetDropEvent event) {
        handler.handleDrop(event);
    }

    static void expandTarget(final TreeDropHandler4 handler) {
        handler.expandTarget();
    }

    static List getExpandedPaths(final TreeDropHandler4 handler) {
        return handler.expandedPaths;
    }

    static Runnable getPendingDrop(final TreeDropHandler4 handler) {
        return handler.pendingDrop;
    }
}
