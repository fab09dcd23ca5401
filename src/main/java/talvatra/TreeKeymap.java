/*
 * Text action that duplicates the selection, or the current line when nothing is selected, by
 * inserting a copy at the selection start. install binds it to the platform accelerator plus D in
 * a given keymap.
 */
package talvatra;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.text.Keymap;

final class TreeKeymap extends ComponentTextAction {

    public static void install(Keymap map) {
        KeyStroke accelerator = KeyStroke.getKeyStroke(KeyEvent.VK_D, KeyModifiers.acceleratorModifier);
        map.addActionForKeyStroke(accelerator, new TreeKeymap());
    }

    private TreeKeymap() {
        super("duplicate-selection");
    }

    protected boolean performAction(JTextComponent target, ToggleOptions options) {
        // Selecting the line first gives the insert below some text to copy.
        if (TextLineUtils.hasNoSelection(target)) {
            TextLineUtils.selectLine(target);
        }

        Document doc = target.getDocument();
        try {
            int selectionStart = Math.min(target.getSelectionStart(), target.getSelectionEnd());
            String selectedText = target.getSelectedText();
            // Inserting at the start places the copy before the original text, which keeps its
            // content after the copy.
            doc.insertString(selectionStart, selectedText, null);
            return true;
        } catch (BadLocationException ex) {
            // An invalid position leaves the document unchanged and reports that the action
            // failed.
            return false;
        }
    }

}
