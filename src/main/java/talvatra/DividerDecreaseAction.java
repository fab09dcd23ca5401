/*
 * Action that moves a split pane's divider 10 pixels toward its start, never going below the
 * pane's minimum divider location.
 */
package talvatra;

import javax.swing.JSplitPane;

public class DividerDecreaseAction extends ConfirmableAction {
  private final JSplitPane splitPane;

  public DividerDecreaseAction(JSplitPane splitPane) {
    Guard.requireNonNull(splitPane);
    this.splitPane = splitPane;
  }

  public void run() {
    splitPane.setDividerLocation(Math.max(splitPane.getMinimumDividerLocation(), splitPane.getDividerLocation() - 10));
  }
}
