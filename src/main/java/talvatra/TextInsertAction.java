/*
 * Action named after a setting's value that inserts the setting's escaped name into a text field.
 */
package talvatra;

import javax.swing.text.JTextComponent;

public class TextInsertAction extends ConfirmableAction {
  private final ActionEvent2 viewHolder;
  private final SettingEntry insertSpec;

  public TextInsertAction(SettingEntry spec, ActionEvent2 vh) {
    this.insertSpec = spec;
    this.viewHolder = vh;

    setName(spec.getValue());
  }

  public void run() {
    // The view holder's component must be a TextFieldEditor; replaceSelection replaces selected
    // text or inserts at the caret, and focus is requested later through SwingUtils.
    final TextFieldEditor editor = (TextFieldEditor) this.viewHolder.getComponent();
    final JTextComponent textComponent = editor.getTextComponent();
    textComponent.replaceSelection(this.insertSpec.getEscapedName());

    SwingUtils.focusLater(textComponent);
  }
}
