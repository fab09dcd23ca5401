/*
 * Menu item UI delegate that replaces BasicMenuItemUI's mouse listener with MenuMouseHandler. The
 * private constructor leaves createUI, the static factory that Swing's UIManager calls, as the
 * only way to get an instance.
 */
package talvatra;

import javax.swing.JComponent;
import javax.swing.MenuSelectionManager;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicMenuItemUI;

public final class CustomMenuItemUI extends BasicMenuItemUI {
    public static ComponentUI createUI(JComponent c) {
        return new CustomMenuItemUI();
    }

    private CustomMenuItemUI() {
    }

    protected MouseInputListener createMouseInputListener(JComponent c) {
        return new MenuMouseHandler(this);
    }

    /**
     * Widens BasicMenuItemUI's protected doClick to public, so code outside the UI class hierarchy
     * can call it.
     */
    public void doClick(MenuSelectionManager msm) {
        super.doClick(msm);
    }

    /** Opens BasicMenuItemUI's protected mouse handler to MenuMouseHandler. */
    protected class MouseHandlerBase extends MouseInputHandler {
    }
}
