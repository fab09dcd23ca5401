/*
 * Editor action bound to the accelerator-Y keystroke that deletes either the current selection or,
 * when nothing is selected, a range around the caret.
 */
package talvatra;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.text.Keymap;

final class DeleteLineAction extends ComponentTextAction
{
    /*------------------------------------------------------------------------
    ** Scheme registration
    */

    public static void register(Keymap keymap)
    {
        keymap.addActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_Y, KeyModifiers.acceleratorModifier),
                                     new DeleteLineAction());
    }

    /*------------------------------------------------------------------------
    ** Construction
    */

    private DeleteLineAction()
    {
        super("delete-line");
    }

    /*------------------------------------------------------------------------
    ** ComponentTextAction
    */

    protected boolean performAction(JTextComponent component, ToggleOptions toggleOptions)
    {
        if (!component.isEditable()) {
            // A read-only component reports false and its document is left untouched.
            return false;
        }

        Document document = component.getDocument();

        Caret caret = component.getCaret();
        int position = caret.getDot();
        int mark = caret.getMark();

        try {
            int removeStart;
            int removeEnd;
            if (position == mark) {
                // With no selection the range runs from offsetBy(position, -1) to one past
                // offsetBy(position, 1), so the character at that second offset is removed too.
                // The end is capped at the document length so the removal cannot run past the end.
                removeStart = CaretUtils.offsetBy(position, -1, component);
                removeEnd = CaretUtils.offsetBy(position, 1,  component) + 1;
                removeEnd = Math.min(removeEnd, document.getLength());
            } else {
                // A selection is removed exactly, whichever way it was made, because the dot may
                // lie before or after the mark.
                removeStart = Math.min(position, mark);
                removeEnd = Math.max(position, mark);
            }
            document.remove(removeStart, removeEnd - removeStart);
        } catch (BadLocationException e) {
            return false;
        }
        return true;
    }
}
