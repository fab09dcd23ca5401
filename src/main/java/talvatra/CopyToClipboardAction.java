package talvatra;

import javax.swing.ActionMap;
import javax.swing.text.JTextComponent;

/**
 * The copy counterpart of EditActions' cut: without a selection the caret's line is selected
 * and copied.
 */
final class CopyToClipboardAction extends ComponentTextAction {
    private static final CopyToClipboardAction instance = new CopyToClipboardAction();

    public static void register(final ActionMap actionMap) {
        actionMap.put(instance.getValue("Name"), instance);
    }

    private CopyToClipboardAction() {
        super("copy-to-clipboard");
    }

    @Override
    protected boolean performAction(final JTextComponent textComponent, final ToggleOptions options) {
        if (TextLineUtils.hasNoSelection(textComponent)) {
            TextLineUtils.selectLine(textComponent);
        }
        textComponent.copy();
        return true;
    }
}
