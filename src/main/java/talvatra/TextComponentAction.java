/*
 * Base for actions tied to a text component; the subclass's isEnabledFor check sets the enabled
 * state at construction. The second constructor looks up the alternative action by name in the
 * component's action map.
 */
package talvatra;

import javax.swing.Action;
import javax.swing.text.JTextComponent;

/**
 * Action that enables/disables itself based on the state of a text component.
 */
abstract class TextComponentAction extends ActionTextListener {
    public TextComponentAction(final String text, final JTextComponent component, final Action alternative) {
        super(text, component, alternative);
        setEnabled(isEnabledFor(component));
    }

    public TextComponentAction(final String text, JTextComponent component, String actionName) {
        this(text, component, component.getActionMap().get(actionName));
    }

    protected abstract boolean isEnabledFor(JTextComponent component);
}
