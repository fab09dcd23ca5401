/*
 * Base for actions whose enabled state follows an action that createAction builds from an editor's
 * caret handler. The constructor listens to every editor in the scene's linker and to each caret
 * handler's undo and redo actions. Any property change from them re-runs refreshEnabled.
 */
package talvatra;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;

/**
 * Action which can be enabled/disabled by a given action object associated to the target.
 */
abstract class ActionEnablementListener extends SelectionAwareAction implements PropertyChangeListener, Refreshable6 {
	protected ActionEnablementListener(ViewFactory2 scene) {
		super(scene);

		for (Iterator it = scene.getLinker().iterator(); it.hasNext();) {
			BlockSlider editorItem = (BlockSlider) it.next();

			EditorContainer editor = editorItem.getEditor();
			editor.addListener(this);

			DocumentUndoTracker target = editor.getCaretHandler();
			if (target != null) {
				target.getUndoAction().addPropertyChangeListener(this);
				target.getRedoAction().addPropertyChangeListener(this);
			}
		}
	}

	public final void refresh() {
		this.refreshEnabled();
	}

	/**
	 * A fresh action is built for each check, and editors without a caret handler never accept.
	 */
	protected boolean acceptsSelection(EditorContainer editor) {
		DocumentUndoTracker target = editor.getCaretHandler();
		return target != null && this.createAction(target).isEnabled();
	}

	protected void applyToSelection(EditorContainer editor) {
		DocumentUndoTracker target = editor.getCaretHandler();
		if (target == null) {
			return;
		}
		ConfirmableAction action = this.createAction(target);
		// The editor is the event source, and the command string is empty.
		action.actionPerformed(new ActionEvent(editor, ActionEvent.ACTION_PERFORMED, ""));
	}

	public final void propertyChange(PropertyChangeEvent e) {
		this.refreshEnabled();
	}

	protected abstract ConfirmableAction createAction(DocumentUndoTracker target);
}
