package talvatra;

/**
 * Runs the location page's repository tasks with progress; a change of the task state sets
 * whether the revision panel controller is enabled, as ToggleAction does for the checkout page.
 */
class ModelAdapter extends DeferredPanel {
  final SettingsPanel owner;

  ModelAdapter(SettingsPanel owner, ModelListener listener) {
    super(listener);
    this.owner = owner;
  }

  public void onChanged(boolean enabled) {
    SettingsPanel.getPanelController(owner).setEnabled(enabled);
  }
}
