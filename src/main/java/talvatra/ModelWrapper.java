package talvatra;

import java.awt.Component;

import javax.swing.JComponent;

/**
 * Shows the validation errors to the user (in modal dialogs) and focuses the field containing the invalid value.
 *
 */
public final class ModelWrapper implements ChangeAcceptor {

  private final ActionSource reporter;

  public ModelWrapper(ActionSource reporter) {
    this.reporter = Guard.requireNonNull(reporter);
  }

  /**
   * Handles the validation errors. It evaluates the type of item via 'instanceof' allowing to set the focus on the invalid field.
   *
   * @param ex the exception to handle
   */
  public void accept(ItemException ex) {
    // The item's type decides how focus is set: ComponentPanel first, then JComponent, otherwise
    // only the message is shown.
    Object item = ex.getItem();

    // we have a component set
    if (item instanceof ComponentPanel) {
      ComponentPanel component = (ComponentPanel) item;

      // bring the tab to focus and try to set focus to the problematic field
      SwingUtils.bringToFront((Component) component.getFieldComponent());
      showMessage(ex.getMessage(), ex.getTitle());
      // Called after the message; on a FieldPanel, show also selects all text when select-all is
      // on.
      component.show(true);
    } else if (item instanceof JComponent) {
      JComponent component = (JComponent) item;

      // bring the tab to focus and try to set focus to the problematic field
      SwingUtils.bringToFront((Component) component);
      showMessage(ex.getMessage(), ex.getTitle());
      component.requestFocusInWindow();
    } else {
      // no field to focus, only show the message
      showMessage(ex.getMessage(), ex.getTitle());
    }
  }

  public void reportError(ItemException ex) {
    accept(ex);
  }

  private void showMessage(String message, String title) {
    // nothing to show
    if (message == null) {
      return;
    }

    MessageDialogs.showWarningDialog(Messages.getInputFailure(), message, title, reporter);
  }
}
