/*
 * Text actions that step the caret one position backward, either collapsing or extending the
 * selection. register stores the two shared instances in an ActionMap under their Name values,
 * caret-backward and selection-backward. performAction returns false when the caret is already at
 * the lower bound from previousPosition or the text throws BadLocationException, and true
 * otherwise.
 */
package talvatra;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.JTextComponent;

final class CaretMoveAction extends ComponentTextAction {
    private final static Action CARET_BACKWARD = new CaretMoveAction("caret-backward", false);
    private final static Action SELECTION_BACKWARD = new CaretMoveAction("selection-backward", true);

    public static void register(ActionMap map) {
        map.put(CARET_BACKWARD.getValue("Name"), CARET_BACKWARD);
        map.put(SELECTION_BACKWARD.getValue("Name"), SELECTION_BACKWARD);
    }

    private final boolean extendSelection;

    public CaretMoveAction(String actionName, boolean extendSelection) {
        super(actionName);
        this.extendSelection = extendSelection;
    }

    protected boolean performAction(JTextComponent textComponent, ToggleOptions toggleOptions) {
        try {
            Caret caret = textComponent.getCaret();
            int dot = caret.getDot();

            if (extendSelection) {
                // Moves only the dot, so the mark stays and the selection grows by one to the
                // left; at the bound nothing moves.
                if (dot > previousPosition(dot, textComponent, toggleOptions)) {
                    caret.moveDot(dot - 1);
                } else {
                    return false;
                }
            } else {
                int mark = caret.getMark();
                // With no selection the caret steps left by one, e.g. dot 5 with bound 0 becomes
                // 4; with a selection, e.g. mark 3 and dot 7, it collapses to its left end, 3,
                // without a bound check.
                if (mark == dot) {
                    if (mark > previousPosition(mark, textComponent, toggleOptions)) {
                        caret.setDot(mark - 1);
                    } else {
                        return false;
                    }
                } else {
                    caret.setDot(Math.min(mark, dot));
                }
            }

            return true;
        } catch (BadLocationException e) {
            return false;
        }
    }

    /**
     * Gives the lowest offset the caret may reach from offset: the line start when
     * option B is set, otherwise 0; a null toggleOptions counts as unset.
     */
    private int previousPosition(int offset, JTextComponent component, ToggleOptions toggleOptions) throws BadLocationException {
        return toggleOptions != null && toggleOptions.isOptionB()
                ? TextLineUtils.lineStartOffset(offset, component)
                : 0;
    }
}
