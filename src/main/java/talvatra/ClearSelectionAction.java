/*
 * Removes the panel's current pattern from its search history, then resets the search and rebuilds
 * the panel. The action is enabled only while that pattern is in the history. A refresher
 * registered on the panel keeps that state current, and a key listener on the editor's text field
 * reacts to the shortcut.
 */
package talvatra;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

final class ClearSelectionAction extends ConfirmableAction {

    /**
     * Subtract key with the platform accelerator modifier, also exposed through getShortcut.
     */
    private static final KeyStroke shortcut =
            KeyStroke.getKeyStroke(KeyEvent.VK_SUBTRACT, KeyModifiers.acceleratorModifier);
    private final OwnerPanel model;

    public ClearSelectionAction(OwnerPanel model, TextFieldEditor editor) {

        this.model = model;

        setName(Messages.getFindRemovePattern());
        setShortDescription(Messages.getFindRemovePatternToolTip());
        setAcceleratorKey(shortcut);

        model.addListener(new ClearSelectionActionRefresher(this));

        editor.getTextComponent().addKeyListener(
                new ShortcutKeyAdapter(this));

        // Sets the initial enabled state before any panel change arrives.
        updateValue();
    }


    public void run() {

        final SearchHistory composition = model.getFilter();
        final String needle = model.getPattern();
        // Without both a history and a pattern there is nothing to remove, so run does nothing.
        if (composition == null || needle == null) {
            return;
        }

        composition.removePattern(needle);

        model.resetSearch();
        model.rebuild();
    }



    private void updateValue() {

        String needle = model.getPattern();
        SearchHistory composition = model.getFilter();
        setEnabled(needle != null && composition != null && composition.getPatterns().contains(needle));
    }

    /**
     * Static entry point that lets other classes re-evaluate the enabled state through the private
     * updateValue.
     */
    static void refresh(ClearSelectionAction clearSelectionAction) {
        clearSelectionAction.updateValue();
    }

    static KeyStroke getShortcut() {
        return shortcut;
    }
}
