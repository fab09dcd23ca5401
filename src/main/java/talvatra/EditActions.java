/*
 * Provides one shared cut action named cut-to-clipboard that does nothing in read-only components
 * and, when nothing is selected, first selects the current line so the whole line is cut.
 */
package talvatra;

import javax.swing.ActionMap;
import javax.swing.text.JTextComponent;

final class EditActions extends ComponentTextAction {
    private static final EditActions instance;

    public static void register(final ActionMap actionMap) {
        actionMap.put(EditActions.instance.getValue("Name"), EditActions.instance);
    }

    private EditActions() {
        super("cut-to-clipboard");
    }

    @Override
    protected boolean performAction(final JTextComponent textComponent, final ToggleOptions options) {
        if (!textComponent.isEditable()) {
            return false;
        }
        // With no selection, the line is selected first so cut has something to remove.
        if (TextLineUtils.hasNoSelection(textComponent)) {
            TextLineUtils.selectLine(textComponent);
        }
        textComponent.cut();
        return true;
    }

    static {
        instance = new EditActions();
    }
}
