/*
 * Text action named select-word that widens the current selection over the run of same-class
 * characters on each side. One shared instance is registered in an ActionMap under its name.
 * performAction classifies the characters just outside the selection, picks the higher class,
 * counts matching characters outward with countRun, and moves the caret so the selection keeps its
 * direction.
 */
package talvatra;

import javax.swing.ActionMap;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.JTextComponent;

final class SelectWordAction extends ComponentTextAction {

    private static final SelectWordAction INSTANCE = new SelectWordAction();

    public static void register(ActionMap map) {
        map.put(INSTANCE.getValue("Name"), INSTANCE);
    }

    private SelectWordAction() {
        super("select-word");
    }

    protected boolean performAction(JTextComponent textComponent, ToggleOptions o) {
        try {
            Caret caret = textComponent.getCaret();

            int dot = caret.getDot();
            int mark = caret.getMark();

            boolean left = (dot < mark);
            int leftDot = (left ? dot : mark);
            int rightDot = (left ? mark : dot);

            String leftText = TextLineUtils.textBeforeOffset(leftDot, textComponent);
            String rightText = TextLineUtils.textAfterOffset(rightDot, textComponent);

            // The higher class wins when the two sides differ. With text "foo bar" and a caret
            // after "foo", the left side ends in a letter (7) and the right starts with a space
            // (2), so only the three letters to the left are selected.
            int match = Math.max(charClass(leftText, leftText.length() - 1), charClass(rightText, 0));

            // Zero means there is no character on either side.
            if (match <= 0) {
                return false;
            }

            int leftWidth = countRun(leftText, leftText.length() - 1, -1, match);
            int rightWidth = countRun(rightText, 0, 1, match);

            if (leftWidth <= 0 && rightWidth <= 0) {
                return false;
            }

            int leftNewDot = leftDot - leftWidth;
            int rightNewDot = rightDot + rightWidth;

            int newMark = (left ? leftNewDot : rightNewDot);
            int newDot = (left ? rightNewDot : leftNewDot);

            // setDot puts both mark and dot at newDot, then moveDot moves only the dot to newMark.
            // A dot that started left of the mark therefore ends on the new left edge.
            caret.setDot(newDot);
            caret.moveDot(newMark);

            return true;
        } catch (BadLocationException e) {
            return false;
        }
    }

    private int countRun(String text, int i, int delta, int match) {
        int len = 0;

        while ((i >= 0) && (i < text.length()) && (charClass(text, i) == match)) {
            i += delta;
            len++;
        }

        return len;
    }

    /**
     * Classes rank letters 7, digits 6, other characters 5, single quote 4, double quote 3, space
     * 2 and tab 1, with out-of-range positions 0. countRun stops at the first character whose
     * class differs.
     */
    private int charClass(String text, int i) {
        if (i < 0 || i >= text.length()) {
            return 0;
        } else {
            char c = text.charAt(i);

            if (Character.isLetter(c)) {
                return 7;
            } else if (Character.isDigit(c)) {
                return 6;
            } else if (c == '\'') {
                return 4;
            } else if (c == '\"') {
                return 3;
            } else if (c == ' ') {
                return 2;
            } else if (c == '\t') {
                return 1;
            } else {
                return 5;
            }
        }
    }
}
