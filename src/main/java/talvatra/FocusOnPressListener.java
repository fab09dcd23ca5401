/*
 * Mouse listener that asks for keyboard focus in the window for its stored component each time a
 * mouse press reaches it.
 */
package talvatra;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

final class FocusOnPressListener extends MouseAdapter {
    final JComponent component;

    FocusOnPressListener(JComponent component) {
        this.component = component;
    }

    public void mousePressed(MouseEvent mouseevent) {
        component.requestFocusInWindow();
    }
}
