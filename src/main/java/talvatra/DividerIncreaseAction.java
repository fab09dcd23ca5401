/*
 * Action that moves a split pane's divider 10 pixels toward its end, never going past the pane's
 * maximum divider location.
 */
package talvatra;

import javax.swing.JSplitPane;

public class DividerIncreaseAction extends ConfirmableAction {
  private final JSplitPane splitPane;

  public DividerIncreaseAction(JSplitPane splitPane) {
    Guard.requireNonNull(splitPane);
    this.splitPane = splitPane;
  }

  public void run() {
    splitPane.setDividerLocation(Math.min(splitPane.getMaximumDividerLocation(), splitPane.getDividerLocation() + 10));
  }
}
