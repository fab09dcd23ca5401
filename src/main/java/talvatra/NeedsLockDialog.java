/*
 * Dialog for a needs-lock change offering two choices, no locking required or locking required, as
 * radio buttons in one group, so selecting one clears the other; callers read the choice through
 * isSecondSelected.
 */
package talvatra;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

final class NeedsLockDialog extends AbstractPanel2 {
  private final RadioButtonOption firstRadio;
  private final RadioButtonOption secondRadio;

  public NeedsLockDialog(ActionSource frame) {
    super(new ModelWrapper(frame));
    setTitle(LockTexts.getNeedsLockChangeTitle());

    ButtonGroup group = new ButtonGroup();
    this.firstRadio = new RadioButtonOption(LockTexts.getNoLockingRequiredLabel(), group);
    this.secondRadio = new RadioButtonOption(LockTexts.getLockingRequiredLabel(), group);
    this.firstRadio.refresh2();

    initialize();
  }

  /**
   * Nothing is done here; the choice is kept only in the radio buttons.
   */
  protected void doWork() {
    // do nothing
  }

  protected JComponent createPanel() {
    final MnemonicAssigner mn = MnemonicAssigner.create();
    mn.addItem(this.firstRadio);
    mn.addItem(this.secondRadio);
    mn.finish();

    final FormLayoutBuilder builder = new FormLayoutBuilder();
    // Three columns and three row indexes; the radios sit on rows 0 and 2 of the first column with
    // a related row between them.
    builder.nextColumnIndex();
    builder.nextMinorColumnIndex();
    builder.nextResizeColumnIndex();

    builder.nextRowIndex();
    builder.nextRelatedRowIndex();

    builder.nextRowIndex();

    builder.add(this.firstRadio, 0, 0);
    builder.add(this.secondRadio, 2, 0);

    return builder.getContainer();
  }

  public boolean isSecondSelected() {
    return this.secondRadio.isSelected2();
  }
}
