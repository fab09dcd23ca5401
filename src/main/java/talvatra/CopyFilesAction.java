/*
 * Action that accepts every selection and fires the component's own "copy" entry from its
 * ActionMap, with an ACTION_PERFORMED event whose source is that component.
 */
package talvatra;

import java.awt.event.ActionEvent;

/**
 * Triggers the copy action of the given component.
 */
public final class CopyFilesAction extends SelectionAwareAction {
  public CopyFilesAction(ViewFactory2 source) {
    super(source);
  }

  protected boolean acceptsSelection(EditorContainer selection) {
    // No selection is rejected.
    return true;
  }

  protected void applyToSelection(EditorContainer selection) {
    selection.getActionMap().get("copy").actionPerformed(new ActionEvent(selection, ActionEvent.ACTION_PERFORMED, ""));
  }
}
