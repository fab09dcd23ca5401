/*
 * Edit action that pastes into an editor container by invoking the container's own "paste" action,
 * and only while that container is editable.
 */
package talvatra;

import java.awt.event.ActionEvent;

public final class PasteAction extends SelectionAwareAction {
    public PasteAction(ViewFactory2 context) {
        super(context);
    }

    protected boolean acceptsSelection(EditorContainer component) {
        return component.isEditable();
    }

    protected void applyToSelection(EditorContainer component) {
        // This delegates to the component's own "paste" action.
        component.getActionMap().get("paste").actionPerformed(new ActionEvent(component, ActionEvent.ACTION_PERFORMED, ""));
    }
}
