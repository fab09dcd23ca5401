/*
 * Provides move-only drop support for a table, with subclasses deciding where items may land and
 * how the move is done. The constructor registers one listener on the table and on its parent, or
 * attaches a hierarchy listener when there is no parent yet. handleDragOver asks computeDropTarget
 * for a target and stores it as the overlay. handleDrop relies on that stored overlay from the
 * last drag-over, clears it, and passes the dragged items to performDrop.
 */
package talvatra;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetListener;
import java.util.List;

abstract class DropTargetHandler extends GlassPaneOverlay {

    private final ResizableTable component;

    protected DropTargetHandler(ResizableTable c) {
        super(c);

        this.component = Guard.requireNonNull(c);

        // Autoscroll is enabled so that dragging near an edge of the table can scroll it.
        c.setAutoscrollEnabled(true);
        DropTargetDelegate listener = new DropTargetDelegate(this);
        new DropTarget(c, DnDConstants.ACTION_MOVE, listener);
        registerTarget(c, listener);
    }

    void handleDragOver(DropTargetDragEvent dtde) {
        // Drags that carry no tree data are rejected outright.
        DropData data = TreeTransferable.fromDropEvent(dtde);
        if (data == null) {
            dtde.rejectDrag();
            return;
        }

        // Items and a point in table coordinates go to the subclass; a null result means no valid
        // drop location.
        ExtendedEditor target = computeDropTarget(data.getItems(), toComponentPoint(dtde),
            this.component);
        // The overlay is set even to null, which clears the mark left by an earlier drag-over.
        setOverlay(target);
        if (target != null) {
            dtde.acceptDrag(DnDConstants.ACTION_MOVE);
        } else {
            dtde.rejectDrag();
        }
    }

    void handleDrop(DropTargetDropEvent dtde) {
        // With no accepted drag-over before it, the overlay is null and the drop is rejected.
        ExtendedEditor target = (ExtendedEditor) getOverlay();
        if (target == null) {
            dtde.rejectDrop();
            return;
        }

        // The overlay is cleared before the data checks, so a rejected drop also leaves no mark.
        setOverlay((Locatable) null);
        DropData data = TreeTransferable.fromTransferable(dtde.getTransferable());
        if (data == null || !data.isMovable()) {
            dtde.rejectDrop();
            return;
        }
        // The drop is accepted before performDrop runs; focus then returns to the table and
        // completion is reported as successful.
        dtde.acceptDrop(DnDConstants.ACTION_MOVE);
        performDrop(target, data.getItems());
        this.component.requestFocusInWindow();
        dtde.dropComplete(true);
    }

    private Point toComponentPoint(DropTargetDragEvent dtde) {
        Point pos = dtde.getLocation();
        Component srcComp = dtde.getDropTargetContext().getComponent();
        // Events arriving through the parent's drop target are converted from the parent's
        // coordinates to the table's.
        if (srcComp != this.component) {
            SwingUtils.convertPoint(pos, srcComp, this.component);
        }
        return pos;
    }

    protected abstract ExtendedEditor computeDropTarget(List items, Point point,
            ResizableTable table);

    protected abstract void performDrop(ExtendedEditor target, List items);

    private static void registerTarget(ResizableTable c, DropTargetListener listener) {
        // When the table has no parent yet, a DropTargetRemover hierarchy listener is attached
        // instead.
        if (!registerOnParent(c, listener)) {
            c.addHierarchyListener(new DropTargetRemover(c, listener));
        }
    }

    /**
     * Returns false without a parent; otherwise it creates a move-only drop target on the parent
     * and returns true.
     */
    static boolean registerOnParent(ResizableTable c, DropTargetListener listener) {
        Container parent = c.getParent();
        if (parent == null) {
            return false;
        }

        new DropTarget(parent, DnDConstants.ACTION_MOVE, listener);
        return true;
    }
}
