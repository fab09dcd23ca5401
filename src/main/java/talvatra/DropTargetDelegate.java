/*
 * Forwards drag-and-drop events to a DropTargetHandler: drag over and drop go to its handlers,
 * entering or leaving the target clears its overlay, and drop-action changes are ignored.
 */
package talvatra;

import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;

class DropTargetDelegate implements DropTargetListener {
    /**
     * Not null-checked; a null handler throws on the first event other than a drop-action change.
     */
    final DropTargetHandler target;

    DropTargetDelegate(DropTargetHandler target) {
        this.target = target;
    }

    public void dragEnter(DropTargetDragEvent dtde) {
        target.setOverlay((Locatable) null);
    }

    public void dragOver(DropTargetDragEvent dtde) {
        target.handleDragOver(dtde);
    }

    public void dropActionChanged(DropTargetDragEvent dtde) {
        // NOP
    }

    public void dragExit(DropTargetEvent dte) {
        target.setOverlay((Locatable) null);
    }

    public void drop(DropTargetDropEvent dtde) {
        target.handleDrop(dtde);
    }
}
