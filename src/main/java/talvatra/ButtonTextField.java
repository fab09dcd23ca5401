/*
 * Text field editor with an action button attached. newField hooks the button to each new field,
 * and createComponent wraps the field together with the button. applyEnabled ties the button's
 * action both to the editor's enabled state and to a separate buttonEnabled flag. Subclasses
 * supply doAction.
 */
package talvatra;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * A text field with an attached button.
 */
public abstract class ButtonTextField extends TextFieldEditor {
  private final TextFieldButton button;
  /**
   * This switch covers the button only. It starts true, so the button follows the editor until
   * setButtonEnabled(false) is called.
   */
  private boolean buttonEnabled = true;

  public ButtonTextField(final String propertyName) {
    super(propertyName);

    button = new TextFieldButton(this);
  }

  protected void applyEnabled(final boolean enabled) {
    super.applyEnabled(enabled);
    getTextComponent().setEnabled(enabled);
    // The action is on only when both switches allow it. For example, an enabled editor with
    // buttonEnabled false leaves the button off.
    button.getAction().setEnabled(enabled && buttonEnabled);
  }

  protected JComponent createComponent() {
    return button.wrap(getField(), true);
  }

  protected JTextField newField() {
    final JTextField field = super.newField();
    button.attach(field);
    return field;
  }

  final void setIcon(final Icon icon) {
    // A null icon fails here instead of reaching the action.
    Guard.requireNonNull(icon);
    button.getAction().setIcon(icon);
  }

  public final JButton getButton() {
    return button.getButton();
  }

  /**
   * Calls refreshEnabled() so the new flag takes effect through applyEnabled.
   */
  protected final void setButtonEnabled(final boolean enabled) {
    buttonEnabled = enabled;
    refreshEnabled();
  }

  protected abstract void doAction();
}
