package talvatra;

import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

import javax.swing.JComponent;

/**
 * Runs the runnable on the first hierarchy change after which the component is valid, then
 * unregisters itself.
 */
final class ValidityListener implements HierarchyListener {
    private final Runnable runnable;

    private final JComponent component;

    ValidityListener(Runnable runnable, JComponent component) {
        this.runnable = runnable;
        this.component = component;
    }

    public void hierarchyChanged(HierarchyEvent e) {
        if (component.isValid()) {
            component.removeHierarchyListener(this);
            runnable.run();
        }
    }
}
