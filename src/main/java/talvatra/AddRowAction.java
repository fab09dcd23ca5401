/*
 * Adds an item to the editable list model, registers itself with the selection tracker, and is
 * enabled only while the model allows adding.
 */
package talvatra;

final class AddRowAction extends ModelPanelBase {
  public AddRowAction(TableSelectionTracker p, EditableListController model, String name) {
    super(p, model);
    setName(name);
    p.register(this);
  }

  /**
   * Enabled only while the model allows adding.
   */
  protected boolean isEnabledFor(ChangeBase p) {
    return getModel().isAddAllowed();
  }

  protected void perform(ChangeBase p) {
    Guard.checkCondition(getModel().isAddAllowed());
    getModel().addItem();
  }
}
