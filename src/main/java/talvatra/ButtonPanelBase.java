package talvatra;

import javax.swing.JButton;

/**
 * Dialog pane base whose button row is an OK button followed by a Cancel button.
 */
public abstract class ButtonPanelBase extends BaseMergePanel {

  private JButton button;

  protected ButtonPanelBase() {
  }

  // The forms DetectMovesDialog calls: the dialog title, and the one-time setup once its fields are set.
  protected final void setLabel(String label) {
    setTitle(label);
  }

  protected final void layoutPanel() {
    initialize();
  }

  /**
   * Only the OK button is kept and returned; the Cancel button is owned by the group panel.
   */
  protected JButton createButton(ButtonGroupPanel buttons) {
    this.button = buttons.createButton(getOkAction(), ConfirmationKind.AFFIRMATION);
    buttons.createButton(getCancelAction(), ConfirmationKind.CANCEL);
    return this.button;
  }

}
