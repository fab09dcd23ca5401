/*
 * Base panel that holds a required EditableListController, which the guard rejects when null, and
 * exposes it to subclasses.
 */
package talvatra;

abstract class ModelPanelBase extends BaseComponent {

  private final EditableListController model;

  public ModelPanelBase(final TableSelectionTracker selectionTracker, final EditableListController model) {
    super(selectionTracker);
    this.model = Guard.requireNonNull(model);
  }

  final EditableListController getModel() {
    return model;
  }
}
