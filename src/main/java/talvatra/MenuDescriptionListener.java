/*
 * Passes the short description of the menu item currently selected in this frame to a
 * TextListener. install creates the listener and registers a window listener on the frame. On each
 * change, stateChanged reads the default MenuSelectionManager's selected path and sends the last
 * element's "ShortDescription" client property, or null, to textChanged, so a null result clears
 * the shown text.
 */
package talvatra;

import java.awt.Component;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public final class MenuDescriptionListener
        implements ChangeListener {
    private final TextListener controller;
    private final JFrame frame;

    public static MenuDescriptionListener install(JFrame pane, TextListener controller) {
        MenuDescriptionListener d = new MenuDescriptionListener(controller, pane);
        pane.addWindowListener(new MenuManagerWindowListener(d));
        return d;
    }

    private MenuDescriptionListener(TextListener controller, JFrame pane) {
        this.controller = controller;
        this.frame = pane;
    }

    public void stateChanged(ChangeEvent evt) {
        MenuElement[] menuPath = MenuSelectionManager.defaultManager().getSelectedPath();
        String result = getShortDescription(menuPath);
        this.controller.textChanged(result);
    }

    private String getShortDescription(MenuElement[] menuPath) {
        // Fewer than two elements means no item below a root, as with the empty path when no menu
        // is open, so null is sent.
        if (menuPath == null || menuPath.length < 2) {
            return null;
        }

        if (!isInFrameMenu(menuPath)) {
            return null;
        }

        // A path ending in a popup rather than an item gives null.
        if (!(menuPath[menuPath.length - 1] instanceof JMenuItem)) {
            return null;
        }
        return (String) ((JMenuItem) menuPath[menuPath.length - 1]).getClientProperty("ShortDescription");
    }

    /**
     * The root belongs to this frame when it is the frame's menu bar or a popup whose invoker lies
     * in this frame; a popup without an invoker does not count.
     */
    private boolean isInFrameMenu(MenuElement[] menuPath) {
        MenuElement root = menuPath[0];
        if (root == frame.getJMenuBar()) {
            return true;
        } else if (root instanceof JPopupMenu) {
            Component invoker = ((JPopupMenu) root).getInvoker();
            if (invoker != null && SwingUtilities.getWindowAncestor(invoker) == frame) {
                return true;
            }
        }
        return false;
    }
}
