/*
 * A dialog page asking for a repository path, with a check box read by isRecursive. doWork rejects
 * text that parseTarget cannot turn into a non-root repository path. getSelectedTarget parses the
 * current text again on each call.
 */
package talvatra;

import javax.swing.JComponent;

/**
 * A page prompting for a repository path.
 *
 */
final class SelectFilePanel extends AbstractPanel2 {
  private final FieldPanel pathField = new TextFieldEditor(CreateDirectoryStrings.getNameLabel());
  private final CheckBox browser = new CheckBox(CreateDirectoryStrings.getScheduleForAdditionText());

  /**
   * Creates the page.
   */
  public SelectFilePanel(ActionSource actionSource) {
    super(new ModelWrapper(actionSource));
    setTitle(CreateDirectoryStrings.getDialogTitle());
    getOkAction().setName(CreateDirectoryStrings.getCreateButtonText());
    initialize();
  }

  protected JComponent createPanel() {
    MnemonicAssigner assigner = MnemonicAssigner.create();
    assigner.addItem(pathField);
    assigner.addButton(browser);
    assigner.finish();

    FormLayoutBuilder builder = new FormLayoutBuilder();

    // Three columns and five rows are declared before any component is placed; the add calls below
    // refer to these by index.
    builder.nextColumnIndex();
    builder.nextMinorColumnIndex();
    builder.nextResizeColumnIndex();

    builder.nextRowIndex();
    builder.nextRelatedRowIndex();

    builder.nextRowIndex();
    builder.nextRelatedRowIndex();

    builder.nextRowIndex();
    builder.add(pathField, 0, 0);
    builder.add(ImageFactory.createLabel(CreateDirectoryStrings.getSlashHint(), IconSet.getSystemFont()), 2, 2);

    builder.add(browser.getComponent(), 4, 0, 1, 3, true, true, true, false);

    return builder.getContainer();
  }

  protected void doWork() throws ItemException {
    // Only validates; the result is discarded, and getSelectedTarget parses the same field text
    // again when asked.
    RepositoryPath target = parseTarget();

    if (target == null) {
      // The error is tied to the path field, so the message refers to that control.
      throw new ItemException(pathField, CreateDirectoryStrings.getInvalidNameMessage());
    }
  }

  protected void onShow() {
    super.onShow();

    // Checked again every time the page is shown, not only when the page is first created.
    browser.setSelected(true);
  }

  public RepositoryPath getSelectedTarget() {
    return parseTarget();
  }

  public boolean isRecursive() {
    return browser.isChecked();
  }

  /**
   * Backslashes become slashes, so "a\b" is read as "a/b". Null text, an invalid path or the root
   * all yield null, which doWork reports as an error.
   */
  private RepositoryPath parseTarget() {
    String text = pathField.getTextComponent().getText();

    if (text == null) {
      return null;
    }

    String name = text.replace('\\', '/');
    if (!RepositoryPath.isValidPath(name)) {
      return null;
    }

    RepositoryPath restrictor = RepositoryPath.fromString(name);
    if (restrictor.isRoot()) {
      return null;
    }

    return restrictor;
  }
}
