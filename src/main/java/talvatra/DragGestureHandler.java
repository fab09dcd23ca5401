package talvatra;

import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;

/** Handles java.awt.dnd drag gesture events for DragController. */
class DragGestureHandler implements DragGestureListener {
    final TableDragSupport owner;

    DragGestureHandler(TableDragSupport drag) {
        owner = drag;
    }
    
    /**
     * A Drag gesture has been recognized. Call dragController start drag.
     * 
     * @param dge The drag gesture event.
     */
    public void dragGestureRecognized(DragGestureEvent dge) {
        // Forwards every recognized gesture to the owning controller's startDrag.
        owner.startDrag(dge);
    }
    
}
