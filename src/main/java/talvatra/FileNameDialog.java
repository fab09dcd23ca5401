/*
 * Asks for a name in one text field and turns it into a CommandHandler through the subclass's
 * createResult. Confirming first rejects blank input with a warning. If createResult then yields
 * null, the dialog stays open. Only a non-null handler is stored and passed on to the inherited
 * success handling. restoreDefaults clears the stored handler, so getResult is null until a name
 * has been accepted.
 */
package talvatra;

import javax.swing.JComponent;

/**
 * Dialog asking for a file name.
 */
abstract class FileNameDialog extends AbstractPanel2 {

  private final ActionSource parentWindow;
  private final FieldPanel nameField;
  private CommandHandler result;

  protected FileNameDialog(String title, String name, ActionSource w) {
    super(new ModelWrapper(w));
    this.parentWindow = Guard.requireNonNull(w);
    nameField = new TextFieldEditor(name);
    setTitle(title);

    getOkAction().setName(Messages.getOk());
    initialize();
  }

  protected final JComponent createPanel() {
    FormLayoutBuilder builder = new FormLayoutBuilder();
    builder.nextResizeColumnIndex();
    builder.nextRowIndex();
    builder.add(nameField.getComponent(), 0, 0);
    return builder.getContainer();
  }

  protected final void restoreDefaults() {
    super.restoreDefaults();
    result = null;
  }

  protected final void doWork() {
  }

  protected final void onSuccess() {
    final String text = nameField.getNonEmptyText();

    if (text == null) {
      showError("Please enter a valid file name.");
      return;
    }

    CommandHandler op = createResult(text);
    if (op == null) {
      return;
    }

    result = op;
    super.onSuccess();
  }

  protected final void setFileName(String fileName) {
    nameField.setText2(fileName);
  }

  public final CommandHandler getResult() {
    return result;
  }

  /**
   * Shows a warning titled like the dialog over the window passed to the constructor, so
   * subclasses can report their own errors from createResult.
   */
  protected final void showError(String message) {
    MessageDialogs.showWarningDialog(getTitle(), message, null, parentWindow);
  }

  protected abstract CommandHandler createResult(String text);

}
