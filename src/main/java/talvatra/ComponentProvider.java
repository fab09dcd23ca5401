package talvatra;

import javax.swing.JComponent;

/**
 * Provides a {@link JComponent} object for displaying.
 */
interface ComponentProvider {

    /**
     * Component to display.
     */
    JComponent getComponent();
}
