package talvatra;

import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * Dialog choosing the svn:eol-style to set on the selected entries, and whether to set it
 * recursively.
 */
final class ChangeTypePanel extends AbstractFormPanel {
  private final ModeRadioPanel modes = new ModeRadioPanel();
  private final CheckBox applyCheckBox = new CheckBox("Apply recursively");

  ChangeTypePanel(ActionSource actionSource) {
    setTitle(ProjectSettingsTexts.eolStyleLabel());
    initialize();
  }

  protected JButton createButton(ButtonGroupPanel buttonPanel) {
    JButton okButton = buttonPanel.createButton(new ButtonAction(this, Messages.getOk(), 2), ConfirmationKind.AFFIRMATION);
    buttonPanel.createButton(new ButtonAction(this, Messages.getCancel(), 1), ConfirmationKind.CANCEL);
    return okButton;
  }

  protected JComponent createPanel() {
    MnemonicAssigner group = MnemonicAssigner.create();
    modes.registerComponents(group);
    group.addEditor(applyCheckBox);
    group.finish();

    FormLayoutBuilder builder = new FormLayoutBuilder();
    builder.nextResizeColumnIndex();
    builder.nextRowIndex();
    builder.nextRelatedRowIndex();
    builder.nextRowIndex();
    builder.add(modes.buildPanel(new FlatItemList()), 0, 0);
    builder.add(applyCheckBox.getFieldComponent(), 2, 0);
    return builder.getContainer();
  }

  /**
   * An entry without svn:eol-style (null) preselects as-is.
   */
  public void setSelectedType(LineEnding type) {
    modes.setSelectedMode(type != null ? type : LineEnding.AS_IS);
  }

  public LineEnding getSelectedType() {
    return modes.getSelectedMode();
  }

  public boolean isApplyChecked() {
    return applyCheckBox.isSelected4();
  }
}
