/*
 * Action whose run only calls resetLayout on the docking layout given at construction.
 */
package talvatra;

public final class ResetLayoutAction extends ConfirmableAction {
  private final DockingPanelLayout target;

  public ResetLayoutAction(DockingPanelLayout target) {
    this.target = target;
  }

  public void run() {
    target.resetLayout();
  }
}
