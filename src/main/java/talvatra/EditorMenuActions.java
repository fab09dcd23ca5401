package talvatra;

import javax.swing.text.JTextComponent;

/**
 * Fills an edit menu with undo and redo, a separator, then cut, copy, paste and delete.
 */
class EditorMenuActions implements PopupMenuPopulator {
    final EditorContainer owner;

    EditorMenuActions(EditorContainer owner) {
        this.owner = owner;
    }

    public void addActions(MenuBuilder menu, int sourceIndex, int targetIndex) {
        menu.addAction(TextEditActions.undoAction(owner));
        menu.addAction(TextEditActions.redoAction(owner));
        menu.markSeparator();

        // Cut and copy cast the owner to JTextComponent, so the owner must be a text component.
        menu.addAction(TextEditActions.cutAction((JTextComponent)owner));
        menu.addAction(TextEditActions.copyAction((JTextComponent)owner));
        menu.addAction(TextEditActions.pasteAction(owner));
        menu.addAction(TextEditActions.deleteAction(owner));
    }
}
