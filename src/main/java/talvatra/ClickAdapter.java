/*
 * Swing mouse listener that moves keyboard focus to its given component, through
 * SwingUtils.requestFocus, whenever a click reaches it.
 */
package talvatra;

import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.event.MouseInputAdapter;

class ClickAdapter extends MouseInputAdapter {
    final JComponent component;
    final CollapsiblePanel owner;

    ClickAdapter(CollapsiblePanel owner, JComponent component) {
        this.owner = owner;
        this.component = component;
    }

    public void mouseClicked(MouseEvent event) {
        SwingUtils.requestFocus(this.component);
    }
}
