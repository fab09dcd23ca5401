/*
 * Wraps one TargetChooserPanel as an action. Its name is set once, at construction, from the
 * reload title, and run delegates straight to that panel.
 */
package talvatra;

/**
 * Reloads the target chooser, root included (TargetChooserPanel.reload(true)).
 */
final class ExecutableToggleAction extends ConfirmableAction {
  private final TargetChooserPanel target;

  public ExecutableToggleAction(final TargetChooserPanel target) {
    this.target = target;
    setName(ActionTitles.getReloadTitle());
  }

  public void run() {
    target.reload(true);
  }

}
