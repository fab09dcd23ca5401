package talvatra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Iterator;

import javax.swing.KeyStroke;

/**
 * Double-click handler of a browser table: runs the window's action that the Enter key is bound
 * to, if there is one.
 */
final class ActionsExtension implements ActionListener {
    private final KeyedHandlerRegistry actions;

    ActionsExtension(KeyedHandlerRegistry actions) {
        this.actions = Guard.requireNonNull(actions);
    }

    public void actionPerformed(ActionEvent event) {
        KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
        for (Iterator it = actions.getHandlers().iterator(); it.hasNext();) {
            ConfirmableAction action = (ConfirmableAction) it.next();
            if (enter.equals(action.getAcceleratorKey())) {
                action.actionPerformed(event);
                return;
            }
        }
    }
}
