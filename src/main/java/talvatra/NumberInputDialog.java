/*
 * Asks for a line number through a single bounded integer field laid out in a three-column grid.
 */
package talvatra;

import javax.swing.JComponent;

final class NumberInputDialog extends AbstractPanel2 {

  private final IntegerRangeField model;

  public NumberInputDialog(ChangeAcceptor parent, int defaultValue) {
    super(parent);

    // The value must be at least 1 and at most defaultValue.
    this.model = IntegerRangeField.create(TextActionStrings.getLineNumberLabel(), 1, defaultValue);

    this.setTitle(TextActionStrings.getGoToLineLabel());
  }

  protected JComponent buildContent() {
    GridBuilder container = new GridBuilder();
    container.addPreferredColumn();
    container.addGapColumn();
    container.addFillColumn();
    container.addRow();
    container.add(this.model.getModel(), 0, 0);
    return container.getContainer();
  }

  protected JComponent createPanel() { return buildContent(); }

  protected void doWork() throws ItemException { saveSettings(); }

  protected void saveSettings() throws ItemException {
    // If the field cannot give a valid value, getValue throws ItemException and the save stops;
    // the returned value itself is discarded.
    this.model.getValue();
  }

  public int getValue() {
    try {
      return this.model.getValue();
    } catch (ItemException e) {
      // A failure here is wrapped as UnexpectedStateException, so callers should read the value
      // only after saveSettings has passed.
      throw new UnexpectedStateException(e);
    }
  }

}
