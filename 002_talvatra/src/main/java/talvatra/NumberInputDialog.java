package talvatra;

import javax.swing.JComponent;

final class NumberInputDialog extends SettingsDialog {

  private final IntegerField model;

  public NumberInputDialog(DialogParent parent, int defaultValue) {
    super(parent);

    // The value must be at least 1; defaultValue is the initial value.
    this.model = IntegerField.createWithRange(DialogTexts.getValueLabel(), 1, defaultValue);

    this.setTitle(DialogTexts.getTitle());
  }

  protected JComponent buildContent() {
    GridBuilder container = new GridBuilder();
    container.addPreferredColumn();
    container.addGapColumn();
    container.addFillColumn();
    container.addRow();
    container.add(this.model.getComponent(), 0, 0);
    return container.getContainer();
  }

  /**
   * Reading the value validates it, so an invalid entry throws UserException and the dialog stays
   * open.
   */
  protected void saveSettings() throws ItemException {
    this.model.getValue();
  }

  /**
   * Only call after the dialog was confirmed; an invalid value then counts as a program error.
   */
  public int getValue() {
    try {
      return this.model.getValue();
    } catch (ItemException e) {
      throw new UnexpectedStateException(e);
    }
  }

}
