/*
 * Text actions that move the caret one character forward, either collapsing or extending the
 * selection. register puts the shared caret-forward and selection-forward instances into an action
 * map under their names. The forward limit is the end of the current line when the options' B flag
 * is set, otherwise the end of the document. At the limit the action returns false and the caret
 * stays put.
 */
package talvatra;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.JTextComponent;

/**
 * Caret-forward and selection-forward actions.
 */
final class SearchActions extends ComponentTextAction {
	private static final Action caretForward = new SearchActions("caret-forward", false);
	private static final Action selectionForward = new SearchActions("selection-forward", true);

	private final boolean selecting;

	public static void register(ActionMap map) {
		map.put(caretForward.getValue(Action.NAME), caretForward);
		map.put(selectionForward.getValue(Action.NAME), selectionForward);
	}

	public SearchActions(String name, boolean selecting) {
		super(name);
		this.selecting = selecting;
	}

	protected boolean performAction(JTextComponent component, ToggleOptions options) {
		try {
			Caret caret = component.getCaret();
			int dot = caret.getDot();

			// Selecting mode moves only the dot, so the mark stays and the selection grows by one;
			// for example, mark 2 and dot 5 become 2 to 6.
			if (this.selecting) {
				if (dot >= computeLimit(dot, component, options)) return false;
				caret.moveDot(dot + 1);
				return true;
			}

			int mark = caret.getMark();
			// With no selection the caret steps forward, so dot 5 becomes 6 unless 5 is already at
			// the limit. With a selection it collapses to the later end without checking the
			// limit; for example, mark 2 and dot 5 leave the caret at 5.
			if (mark == dot) {
				if (mark >= computeLimit(mark, component, options)) return false;
				caret.setDot(mark + 1);
			} else caret.setDot(Math.max(mark, dot));

			return true;
		} catch (BadLocationException exception) {
			// A BadLocationException from the line-end lookup reports failure and leaves the caret
			// where it was.
			return false;
		}
	}

	private int computeLimit(int offset, JTextComponent component, ToggleOptions options)
			throws BadLocationException {
		// Null options count as the flag being unset.
		if ((options != null) && options.isOptionB()) return TextLineUtils.lineEndOffset(offset, component);
		return component.getDocument().getLength();
	}
}
