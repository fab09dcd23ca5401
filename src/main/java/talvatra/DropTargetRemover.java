package talvatra;

import java.awt.dnd.DropTargetListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

/**
 * Hierarchy listener which unregisters itself once the drop target host
 * reports that the drop target was removed.
 */
final class DropTargetRemover implements HierarchyListener {
    final ResizableTable component;

    final DropTargetListener listener;

    DropTargetRemover(ResizableTable component, DropTargetListener listener) {
        this.component = component;
        this.listener = listener;
    }

    /**
     * Removes itself once the host reports the listener removed, so it stops on later hierarchy
     * changes.
     */
    public void hierarchyChanged(HierarchyEvent e) {
        if (DropTargetHandler.registerOnParent(component, listener)) {
            component.removeHierarchyListener(this);
        }
    }

}
