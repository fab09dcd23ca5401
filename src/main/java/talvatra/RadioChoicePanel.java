/*
 * A dialog titled with the refresh action that offers two radio options, scanned only or recursive
 * scan. isSelected is true when the recursive option is chosen.
 */
package talvatra;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

final class RadioChoicePanel extends ButtonPanelBase
{
  private final RadioButtonOption first;
  private final RadioButtonOption second;

  public RadioChoicePanel()
  {
    // Both options are built with the same ButtonGroup.
    ButtonGroup group = new ButtonGroup();
    this.first = new RadioButtonOption(RefreshStrings.getScannedOnlyLabel(), group);
    this.second = new RadioButtonOption(RefreshStrings.getRecursiveScanLabel(), group);
    setTitle(RefreshStrings.getRefreshAction());
  }

  protected void closeDialog()
  {
    super.closeDialog();
    // The base close runs first, then refresh2 on the first option.
    this.first.refresh2();
  }

  protected JComponent createPanel()
  {
    // Mnemonics are assigned across both options before the layout is built; finish() ends the
    // assignment.
    MnemonicAssigner assigner = MnemonicAssigner.create();
    assigner.addEditor(this.first);
    assigner.addEditor(this.second);
    assigner.finish();

    FormLayoutBuilder builder = new FormLayoutBuilder();
    // Columns are appended as plain, minor gap and resize. The rows are plain, a related-spacing
    // gap and plain, so the first coordinates 0 and 2 below skip the gap track at 1.
    builder.nextColumnIndex();
    builder.nextMinorColumnIndex();
    builder.nextResizeColumnIndex();
    builder.nextRowIndex();
    builder.nextRelatedRowIndex();
    builder.nextRowIndex();
    builder.addEditor(this.first, 0, 0);
    builder.addEditor(this.second, 2, 0);
    return builder.getContainer();
  }

  public boolean isSelected()
  {
    return this.second.isSelected2();
  }
}
