/*
 * Dialog for editing a project's name and root directory. editProject fills both editors from the
 * project, shows the dialog and, on confirmation, writes the name back and, unless multi is set,
 * the root; it returns the entered name, or null when the dialog is not confirmed. doWork rejects
 * an empty name and, while the root chooser is enabled, a missing or invalid directory;
 * createPanel lays the two editors out in a form.
 */
package talvatra;

import java.io.File;

import javax.swing.JComponent;

/**
 * Project Edit Dialog.
 */
final class ProjectDialog
  extends AbstractPanel2 {
  private final TextFieldEditor nameField;
  private final MultiLineTextPanel rootPathChooser;

  public static String editProject(final Monitor project, boolean multi, final ActionSource applicationController) {
    final ProjectDialog dlg = new ProjectDialog(multi, applicationController);
    dlg.nameField.setText2(project.getRootPath());
    dlg.rootPathChooser.setFile(project.getRoot());

    if (!MessageDialogs.showDialog(dlg, applicationController)) {
      return null;
    }

    project.setName(dlg.nameField.getText());
    if (!multi) {
      project.setRoot(dlg.rootPathChooser.getFile());
    }
    // The name is read from the field again, the same text just written to the project.
    return dlg.nameField.getText();
  }

  private ProjectDialog(boolean multiBinding, final ActionSource context) {
    super(new ModelWrapper(context));

    nameField = new TextFieldEditor("Name");
    nameField.setColumnCount(20);

    TextFieldEditor field = new TextFieldEditor("Root Path");
    field.setColumnCount(30);
    rootPathChooser = new MultiLineTextPanel(field, true, context);
    rootPathChooser.setEnabledState(!multiBinding);

    setTitle("Edit Project");
    initialize();
  }

  protected void doWork()
    throws ItemException {
    // A null from getNonEmptyText means no usable name was entered.
    if (nameField.getNonEmptyText() == null) {
      throw new ItemException(nameField, "Please enter the project name.");
    }
    if (rootPathChooser.isEnabled()) {
      File file = rootPathChooser.getFile();
      // A null file or one that PathValidator.isValidDirectory rejects stops the dialog with a
      // message.
      if (file == null || !PathValidator.isValidDirectory(file, true)) {
        throw new ItemException(nameField, "Please enter a valid directory.");
      }
    }
  }

  protected JComponent createPanel() {
    MnemonicAssigner assigner = MnemonicAssigner.create();
    assigner.addEditor(nameField);
    assigner.addEditor(rootPathChooser);

    // Three columns and two rows are declared before the editors are added, and the positions
    // given to add refer to that grid.
    FormLayoutBuilder builder = new FormLayoutBuilder();
    builder.nextColumnIndex();
    builder.nextMinorColumnIndex();
    builder.nextResizeColumnIndex();
    builder.addRow();
    builder.nextRelatedRowIndex();
    builder.addRow();
    builder.add(nameField, 0, 0);
    builder.add(rootPathChooser, 2, 0);

    return builder.getContainer();
  }
}
