/*
 * Confirmable action that, when run, passes a new action-performed event to a wrapped Swing
 * action, with the text component as the event source and an empty command string.
 */
package talvatra;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.text.JTextComponent;

class ActionTextListener extends ConfirmableAction {
    protected final JTextComponent component;
    private final Action action;

    public ActionTextListener(String name, JTextComponent component, Action action) {
        // The component and the action must both be non-null, because run uses each of them.
        this.component = Guard.requireNonNull(component);
        this.action = Guard.requireNonNull(action);
        setName(name);
    }

    public final void run() {
        action.actionPerformed(new ActionEvent(component, ActionEvent.ACTION_PERFORMED, ""));
    }
}
