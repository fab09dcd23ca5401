package talvatra;

import javax.swing.text.JTextComponent;

/**
 * Context menu with only a copy action. The owner must be a JTextComponent.
 */
class EditActionPopulator implements PopupMenuPopulator {
    final EditorContainer owner;

    EditActionPopulator(EditorContainer owner) {
        this.owner = owner;
    }

    public void addActions(MenuBuilder menu, int sourceIndex, int targetIndex) {
        menu.addAction(TextEditActions.copyAction((JTextComponent)owner));
    }
}
