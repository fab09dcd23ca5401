/*
 * Drop target listener that forwards drag and drop events to static helpers of the owning
 * TreeDropHandler4. Entering clears the pending drop, stops the drop timer and clears the overlay.
 * Drag-over and action changes share one handler. Leaving removes the overlay and restarts the
 * timer with a 500 ms initial delay. A drop repaints the overlay and then hands the event over.
 */
package talvatra;

import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;

class FileDropListener implements DropTargetListener {
    final TreeDropHandler4 owner;

    FileDropListener(TreeDropHandler4 owner) {
        this.owner = owner;
    }

    public void dragEnter(DropTargetDragEvent e) {
        TreeDropHandler4.repaintOverlay(owner);
        TreeDropHandler4.setPendingDrop(owner, (Runnable) null);

        TreeDropHandler4.getDropTimer(owner).stop();
        TreeDropHandler4.applyOverlay(owner, (Locatable) null);
    }

    public void dragOver(DropTargetDragEvent e) {
        TreeDropHandler4.handleDragOver(owner, e);
    }

    public void dropActionChanged(DropTargetDragEvent e) {
        TreeDropHandler4.handleDragOver(owner, e);
    }

    public void dragExit(DropTargetEvent e) {
        TreeDropHandler4.repaintOverlay(owner);
        TreeDropHandler4.replaceOverlay(owner, null);
        TreeDropHandler4.setPendingDrop(owner, (Runnable) null);

        TreeDropHandler4.getDropTimer(owner).setInitialDelay(500);
        TreeDropHandler4.getDropTimer(owner).start();
    }

    public void drop(DropTargetDropEvent dtde) {
        TreeDropHandler4.repaintOverlay(owner);
        TreeDropHandler4.handleDrop(owner, dtde);
    }
}
