package talvatra;

import javax.swing.JComponent;

/**
 * Dialog asking for a file name.
 */
abstract class FileNameDialog extends DialogPanel {

  private final ActionSource parentWindow;
  private final FieldPanel nameField;
  private CommandHandler result;

  protected FileNameDialog(String title, String name, ActionSource w) {
    this.parentWindow = (ActionSource) Guard.requireNonNull(w);
    nameField = new TextFieldEditor(name);
    setDialogTitle(title);

    getOkButton().setLabel(Messages.getOk());
    initDialog();
  }

  protected final JComponent createContentComponent() {
    FormLayoutBuilder builder = new FormLayoutBuilder();
    builder.setDialogBorder();
    builder.setCompactGaps();
    builder.addFillColumn();
    builder.addPreferredRow();
    builder.addComponent(nameField, 0, 0);
    return builder.getContainer();
  }

  protected final void reset() {
    super.reset();
    // Clears the previous result, so a reused dialog doesn't return an old one.
    result = null;
  }

  protected final void validateAndAccept() {
    // A null text keeps the dialog open with a warning.
    final String text = nameField.getNonEmptyText();

    if (text == null) {
      showError("Please enter a valid file name.");
      return;
    }

    CommandHandler op = createResult(text);
    // A null from createResult keeps the dialog open and leaves result unchanged.
    if (op == null) {
      return;
    }

    // result is set before accepting, so getResult has it once the dialog closes.
    result = op;
    super.validateAndAccept();
  }

  protected final void setFileName(String fileName) {
    nameField.setText2(fileName);
  }

  public final CommandHandler getResult() {
    return result;
  }

  protected final void showError(String message) {
    MessageDialogs.showWarningDialog(getDialogWindow(), message, null, parentWindow);
  }

  /**
   * Return null to reject the name.
   */
  protected abstract CommandHandler createResult(String text);

}
