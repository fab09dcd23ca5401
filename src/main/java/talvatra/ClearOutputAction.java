/*
 * Action that saves the owner panel's current text as a pattern in its search history and then
 * rebuilds the owner. The enabled state is computed once at construction and again through
 * refreshEnabled, which the registered owner observer and key handler can reach. The action is
 * enabled only while there is text and a history, and the text is not yet stored there.
 */
package talvatra;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

final class ClearOutputAction extends ConfirmableAction {
    public static final KeyStroke clearKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ADD, KeyModifiers.acceleratorModifier);
    private final OwnerPanel owner;

    /**
     * True when the key code matches and the extended modifiers equal the stroke's modifiers
     * masked with 0x2f.
     */
    public static boolean matchesKeyStroke(KeyStroke aKeystroke, int keyModifiersEx, int keyCode) {
        return (keyModifiersEx == (aKeystroke.getModifiers() & 0x2f)) && (keyCode == aKeystroke.getKeyCode());
    }

    public ClearOutputAction(OwnerPanel owner, TextFieldEditor textPanel) {
        this.owner = owner;
        setName(Messages.getFindSavePattern());
        setShortDescription(Messages.getFindSavePatternToolTip());
        setAcceleratorKey(clearKeyStroke);
        owner.addObserver(new OwnerCallback(this));
        textPanel.getTextComponent().addKeyListener(new KeyShortcutHandler(this));
        updateEnabled();
    }

    public void run() {
        final SearchHistory h = owner.getFilter();
        String s = owner.getText();
        // With no history or no text there is nothing to save, so the action returns without
        // rebuilding.
        if (h == null || s == null) {
            return;
        }
        h.addPattern(s);
        owner.rebuild();
    }

    private void updateEnabled() {
        String s = owner.getText();
        final SearchHistory h = owner.getFilter();
        // Disabling the action for a pattern that is already stored keeps duplicates out of the
        // history.
        setEnabled(s != null && h != null && !h.getPatterns().contains(s));
    }

    static void refreshEnabled(ClearOutputAction action) {
        action.updateEnabled();
    }
}
