package talvatra;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Check-out page: check out a working copy managed as project, check out without managing it, or
 * export only. The project name applies to a managed check-out, the EOL style and the force flag
 * to an export. Each change is told to the listener with the current project name.
 */
final class CheckoutOptionsPanel extends AbstractPanel implements ChangeSetListener {
  private final StringCallback listener;
  private final RadioButtonOption managedOption;
  private final RadioButtonOption unmanagedOption;
  private final RadioButtonOption exportOption;
  private final TextFieldEditor nameField = new TextFieldEditor(CheckOutStrings.getProjectNameLabel());
  private final JComboBox eolCombo = new JComboBox(LineEnding.values.toArray());
  private final CheckBox forceBox = new CheckBox(CheckOutStrings.getForceOption());
  private final JComponent component;

  public CheckoutOptionsPanel(StringCallback listener) {
    super(CheckOutStrings.getProjectLabel());
    this.listener = listener;

    ButtonGroup group = new ButtonGroup();
    managedOption = new RadioButtonOption(CheckOutStrings.getWorkingCopyManagedOption(), group);
    unmanagedOption = new RadioButtonOption(CheckOutStrings.getWorkingCopyUnmanagedOption(), group);
    exportOption = new RadioButtonOption(CheckOutStrings.getExportOnlyOption(), group);
    reset();
    managedOption.addListener(this);
    unmanagedOption.addListener(this);
    exportOption.addListener(this);
    nameField.addListener(this);
    nameField.addDocumentListener2();

    component = buildComponent();
  }

  public JComponent getComponent() {
    return component;
  }

  public void validate() throws ItemException {
    if (isApplyChanges() && getProjectName() == null) {
      throw new ItemException(nameField, CheckOutStrings.getProjectNameRequired());
    }
  }

  public void onTargetChanged(ChangeEvent2 source) {
    updateEnabledStates();
    listener.accept(isApplyChanges() ? getProjectName() : null);
  }

  /**
   * Back to a managed check-out without a name, the EOL style as is and no force.
   */
  public void reset() {
    managedOption.setSelected(true);
    nameField.setText2("");
    eolCombo.setSelectedItem(LineEnding.AS_IS);
    forceBox.setSelected2(false);
    updateEnabledStates();
  }

  public boolean isExport() {
    return exportOption.isSelected2();
  }

  public boolean isApplyChanges() {
    return managedOption.isSelected2();
  }

  public LineEnding getLineEnding() {
    return (LineEnding) eolCombo.getSelectedItem();
  }

  public boolean isIgnoreExternals() {
    return forceBox.isSelected4();
  }

  public String getProjectName() {
    return nameField.getNonEmptyText();
  }

  public void setProjectName(String name) {
    nameField.setText2(name);
  }

  private void updateEnabledStates() {
    nameField.setEnabledState(isApplyChanges());
    eolCombo.setEnabled(isExport());
    forceBox.setEnabledState(isExport());
  }

  private JComponent buildComponent() {
    MnemonicAssigner group = MnemonicAssigner.create();
    group.addEditor(managedOption);
    group.addEditor(nameField);
    group.addEditor(unmanagedOption);
    group.addEditor(exportOption);
    group.addEditor(forceBox);
    group.finish();

    // Rows: hint, gap of 10, managed option, project name, unmanaged option, export option, EOL
    // style, force; columns: indent, label, gap, fill.
    FormLayoutBuilder builder = new FormLayoutBuilder();
    builder.nextColumnIndex();
    builder.nextColumnIndex();
    builder.nextMinorColumnIndex();
    builder.nextResizeColumnIndex();
    builder.nextRowIndex();
    builder.rowAt(10);
    for (int i = 0; i < 6; i++) {
      builder.nextRowIndex();
    }
    builder.add(ImageFactory.createWrappedText(CheckOutStrings.getCheckoutModeHint(), IconSet.getSystemFont(), 500), 0, 0, 1, 4);
    builder.add(managedOption.getFieldComponent(), 2, 0, 1, 4);
    builder.addEditor(nameField, 3, 1);
    builder.add(unmanagedOption.getFieldComponent(), 4, 0, 1, 4);
    builder.add(exportOption.getFieldComponent(), 5, 0, 1, 4);
    builder.add(new JLabel(CheckOutStrings.getUseEolLabel()), 6, 1);
    builder.add(eolCombo, 6, 3);
    builder.add(forceBox.getFieldComponent(), 7, 1, 1, 3);
    return builder.getContainer();
  }
}
