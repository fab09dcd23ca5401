package talvatra;

import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;

/**
 * Drag listener that manages tree auto-expansion and the delayed collapse of paths opened during a
 * drag.
 */
class FileDropListener implements DropTargetListener {
    final TreeDragSupport owner;

    FileDropListener(TreeDragSupport owner) {
        this.owner = owner;
    }

    /**
     * Entering stops any pending collapse, so paths opened earlier stay open.
     */
    public void dragEnter(DropTargetDragEvent e) {
        TreeDragSupport.cancelExpansion(owner);
        TreeDragSupport.setFinalAction(owner, (Runnable) null);

        TreeDragSupport.getCollapseTimer(owner).stop();
        TreeDragSupport.setHoverTarget(owner, (HoverTarget) null);
    }

    public void dragOver(DropTargetDragEvent e) {
        TreeDragSupport.handleDrag(owner, e);
    }

    public void dropActionChanged(DropTargetDragEvent e) {
        TreeDragSupport.handleDrag(owner, e);
    }

    public void dragExit(DropTargetEvent e) {
        TreeDragSupport.cancelExpansion(owner);
        TreeDragSupport.setDropIndicator(owner, null);
        TreeDragSupport.setFinalAction(owner, (Runnable) null);

        // After the drag leaves, collapsing starts following a 500 ms delay.
        TreeDragSupport.getCollapseTimer(owner).setInitialDelay(500);
        TreeDragSupport.getCollapseTimer(owner).start();
    }

    public void drop(DropTargetDropEvent dtde) {
        TreeDragSupport.cancelExpansion(owner);
        TreeDragSupport.handleDrop(owner, dtde);
    }
}
