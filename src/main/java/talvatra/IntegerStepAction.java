package talvatra;

/**
 * Steps the zoom level of a revision graph panel up or down by one; the panel clamps the level.
 */
final class IntegerStepAction extends ConfirmableAction {
  private final TreePanel3 panel;
  private final int step;

  public static ConfirmableAction increment(TreePanel3 panel) {
    return new IntegerStepAction(panel, 1);
  }

  public static ConfirmableAction decrement(TreePanel3 panel) {
    return new IntegerStepAction(panel, -1);
  }

  private IntegerStepAction(TreePanel3 panel, int step) {
    this.panel = Guard.requireNonNull(panel);
    this.step = step;
  }

  public void run() {
    panel.setZoomLevel(panel.getZoomLevel() + step);
  }
}
