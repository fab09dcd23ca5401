package talvatra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Starts the undo history of an editable combo box anew when another item is chosen.
 */
final class ComboBoxUndoListener implements ActionListener {
    private final UndoRedoSupport support;

    ComboBoxUndoListener(UndoRedoSupport support) {
        this.support = support;
    }

    public void actionPerformed(ActionEvent e) {
        UndoRedoSupport.getUndoManager(support).discardAllEdits();
    }
}
