package talvatra;

import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;

class DropTargetDelegate implements DropTargetListener {
    final DropTargetHost target;

    DropTargetDelegate(DropTargetHost target) {
        this.target = target;
    }

    /**
     * Entering a drag clears any previous target; dragOver then resolves it.
     */
    public void dragEnter(DropTargetDragEvent dtde) {
        DropTargetHost.updateTarget(target, null);
    }

    public void dragOver(DropTargetDragEvent dtde) {
        DropTargetHost.handleDrag(target, dtde);
    }

    public void dropActionChanged(DropTargetDragEvent dtde) {
        // NOP
    }

    public void dragExit(DropTargetEvent dte) {
        // Leaving the drag area clears the target so nothing stays highlighted.
        DropTargetHost.clearTarget(target, null);
    }

    public void drop(DropTargetDropEvent dtde) {
        DropTargetHost.handleDrop(target, dtde);
    }
}
