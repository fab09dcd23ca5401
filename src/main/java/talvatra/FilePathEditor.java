/*
 * Panel with a checkbox and a project-name field that decides whether a new module is added to a
 * project. The checkbox enables or disables the field through onTargetChanged. validate hands the
 * chosen name, or null when unchecked, to the StringCallback. createMonitor builds a Monitor for a
 * directory named from the field's text.
 */
package talvatra;

import java.io.File;

import javax.swing.JComponent;
import javax.swing.border.EmptyBorder;

final class FilePathEditor extends AbstractPanel implements ChangeSetListener {
  private final CheckBox enableCheckBox;
  private final TextFieldEditor urlField;
  private final JComponent panel;
  private final StringCallback target;
  private final ProjectDefaults settings;

  public FilePathEditor(StringCallback target, ProjectDefaults settings) {
    super(CreateModuleTexts.getProjectLabel());

    // Both collaborators are required: target receives the result of validate, and settings is
    // passed to every Monitor created.
    this.target = Guard.requireNonNull(target);
    this.settings = Guard.requireNonNull(settings);

    enableCheckBox = new CheckBox(CreateModuleTexts.getAddToProjectsLabel());
    urlField = new TextFieldEditor(CreateModuleTexts.getProjectNameLabel());

    panel = buildPanel();

    // Registered after the panel is built, so the field's enabled state follows each toggle of the
    // checkbox.
    enableCheckBox.addListener(this);
  }

  public JComponent getComponent() {
    return panel;
  }

  public void onTargetChanged(ChangeEvent2 event) {
    urlField.setEnabledState(enableCheckBox.isSelected4());
  }

  public void validate() throws ItemException {
    String projectName = null;

    // A name is required only while the checkbox is selected. A blank field then throws
    // ItemException tied to the field, and the callback is not called.
    if (enableCheckBox.isSelected4()) {
      projectName = urlField.getNonEmptyText();
      if (projectName == null) {
        throw new ItemException(urlField, CreateModuleTexts.getProjectNameRequiredMessage());
      }
    }

    // Reached with null when the checkbox is unchecked, so the callback learns that no project
    // should be used.
    target.accept(projectName);
  }

  public void load(String defaultNamespace) {
    // Fills in the default only when the field is blank, so a name the user has already typed is
    // kept.
    if (urlField.getNonEmptyText() == null) {
      urlField.setText(defaultNamespace);
    }
  }

  public boolean isSelected() {
    return enableCheckBox.isSelected4();
  }

  public void reset() {
    // Resets to checked with an empty field, so a blank name then fails validate until one is
    // entered.
    enableCheckBox.setSelected2(true);
    urlField.setText(null);
  }

  public Monitor createMonitor(File directory) {
    final Monitor monitor = Monitor.create(directory, settings);
    // The Monitor's name is the field's non-empty text, or null when the field is blank.
    monitor.setName(urlField.getNonEmptyText());
    return monitor;
  }

  private JComponent buildPanel() {
    final MnemonicAssigner mnemonicAssigner = MnemonicAssigner.create();
    mnemonicAssigner.addButton(enableCheckBox);
    mnemonicAssigner.addEditor(urlField);
    mnemonicAssigner.finish();

    final FormLayoutBuilder builder = new FormLayoutBuilder();

    builder.getContainer().setBorder(new EmptyBorder(DialogSpaces.getCurrent().getDialogInsets()));
    builder.nextWideColumnIndex();
    builder.nextColumnIndex();
    builder.addColumnGap();
    builder.nextResizeColumnIndex();
    builder.nextRowIndex();
    builder.nextRelatedRowIndex();
    builder.nextRowIndex();
    builder.nextRelatedRowIndex();
    builder.nextRowIndex();

    builder.add(ImageFactory.createWrappedText(CreateModuleTexts.getProjectDecisionDescription(), IconSet.getSystemFont(), 400), 0, 0, 1, 4);
    builder.addEditor(urlField, 4, 1);
    // The checkbox sits in row 2 below the wrapped description text in row 0, and the name editor
    // is added at row 4.
    builder.add(enableCheckBox.getFieldComponent(), 2, 0, 1, 4, true, true, true, false);

    return builder.getContainer();
  }
}
