package talvatra;

public final class DelegatingAction2 extends ConfirmableAction {
  private final DockingPanelLayout target;

  public DelegatingAction2(DockingPanelLayout target) {
    this.target = target;
  }

  /**
   * Runs the layout reset on the panel given at construction.
   */
  public void run() {
    target.resetLayout();
  }
}
