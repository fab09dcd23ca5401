/*
 * The base for text actions. actionPerformed finds the event's text component and passes it, with
 * EditorContainer's options for it, to performAction. If performAction returns false, it asks the
 * look and feel for error feedback.
 */
package talvatra;

import java.awt.event.ActionEvent;

import javax.swing.UIManager;
import javax.swing.text.JTextComponent;
import javax.swing.text.TextAction;

public abstract class ComponentTextAction extends TextAction {
  protected abstract boolean performAction(JTextComponent textComponent, ToggleOptions options);

  public ComponentTextAction(String s) {
    super(s);
  }

  public final void actionPerformed(ActionEvent actionEvent) {
    JTextComponent textComponent = this.getTextComponent(actionEvent);
    // With no target component, nothing runs and no error feedback is given.
    if (textComponent == null) {
      return;
    }

    boolean isHandled = performAction(textComponent, EditorContainer.getEditor(textComponent));
    if (!isHandled) {
      UIManager.getLookAndFeel().provideErrorFeedback(textComponent);
    }
  }
}
