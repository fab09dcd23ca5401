/*
 * Applies each enabled change to two places: the OK button of the owning panel's button group and
 * the panel's controller.
 */
package talvatra;

class ToggleAction extends DeferredPanel {
  final ResolveConflictPanel owner;

  ToggleAction(ResolveConflictPanel owner, ModelListener listener) {
    super(listener);
    this.owner = owner;
  }

  public void onChanged(boolean enabled) {
    // Both updates receive the same flag, so the OK button and the controller stay in step.
    ResolveConflictPanel.ownerOf(owner).getButtonGroup().setOkEnabled(enabled);
    ResolveConflictPanel.controllerOf(owner).setEnabled(enabled);
  }
}
