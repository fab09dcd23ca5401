/*
 * On a mouse click, moves focus to the first element the menu items' focus-component collection
 * yields. If that collection is empty, next throws NoSuchElementException.
 */
package talvatra;

import java.awt.event.MouseEvent;
import java.util.Collection;

import javax.swing.JComponent;
import javax.swing.event.MouseInputAdapter;

final class ToolbarMenuFocusAdapter extends MouseInputAdapter {
    final ToolbarEntry info;

    ToolbarMenuFocusAdapter(ToolbarEntry button) {
        info = button;
    }

// [MOUSE] -------------------------------------------------------------------

    public void mouseClicked(MouseEvent e) {
        Collection menuItems = info.getMenuItems().getFocusComponents();
        JComponent first = ((JComponent)menuItems.iterator().next());
        SwingUtils.requestFocus(first);
    }

}
