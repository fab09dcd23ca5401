package talvatra;

/**
 * Toggling updates both the stored options and the owner's control, so the two stay in step.
 */
class ToggleAction extends DeferredPanel {
  final SettingsPanel owner;

  ToggleAction(SettingsPanel owner, ModelListener listener) {
    super(listener);
    this.owner = owner;
  }

  public void onChanged(boolean enabled) {
    SettingsPanel.getState(owner).getOptions().setEnabled(enabled);
    SettingsPanel.getControl(owner).setEnabled(enabled);
  }
}
