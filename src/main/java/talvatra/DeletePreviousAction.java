/*
 * A single shared backspace-style text action, registered in an ActionMap under "delete-previous".
 * If text is selected, it removes the selection. Otherwise it removes the character before the
 * caret, both halves of a UTF-16 surrogate pair, or a line break together with the spaces and tabs
 * just before it. It returns whether the document changed.
 */
package talvatra;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

final class DeletePreviousAction extends ComponentTextAction {
    private static final DeletePreviousAction INSTANCE = new DeletePreviousAction();

    public static void register(ActionMap actions) {
        // The key is the action's NAME value, which the constructor sets to "delete-previous".
        actions.put(INSTANCE.getValue(Action.NAME), INSTANCE);
    }

    private DeletePreviousAction() {
        super("delete-previous");
    }

    protected boolean performAction(JTextComponent target, ToggleOptions options) {
        boolean changed = false;

        if (!target.isEditable()) {
            return changed;
        }

        try {
            Document doc = target.getDocument();
            Caret caret = target.getCaret();
            int dot = caret.getDot();
            int mark = caret.getMark();

            if (dot != mark) {
                // The selection can run either way, so removal starts at the smaller end. For
                // example, dot 7 and mark 3 removes 4 characters from offset 3.
                doc.remove(Math.min(dot, mark), Math.abs(dot - mark));
                changed = true;

            } else if (dot > 0) {
                // Find out how many characters to be deleted
                int c2 = 1;

                if (dot > 1) {
                    String dot2 = doc.getText(dot - 2, 2);
                    char c0 = dot2.charAt(0);
                    char c1 = dot2.charAt(1);

                    // A high surrogate followed by a low surrogate is removed as a unit, so half a
                    // pair is never left behind.
                    if (c0 >= 0xd800 && c0 <= 0xdbff && c1 >= 0xdc00 && c1 <= 0xdfff) {
                        // Surrogate pair
                        c2 = 2;

                    } else if (c1 == '\n') {
                        // Also remove the blanks before the line break
                        BackwardCharReader bcr = new BackwardCharReader(doc, dot - 1);

                        while (bcr.hasPrevious() && isBlank(bcr.previousChar())) {
                            c2++;
                        }
                    }
                }

                doc.remove(dot - c2, c2);
                changed = true;
            }

        } catch (BadLocationException ble) {
            // Ignore
        }

        return changed;
    }

    private boolean isBlank(char c) {
        return (c == ' ' || c == '\t');
    }
}
