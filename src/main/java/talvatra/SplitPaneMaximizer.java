/*
 * Action that moves the wrapped split pane's divider to its maximum location, which gives the left
 * or top component the most space the pane allows.
 */
package talvatra;

import javax.swing.JSplitPane;

public class SplitPaneMaximizer extends ConfirmableAction {
	private final JSplitPane splitPane;

	public SplitPaneMaximizer(JSplitPane splitPane) {
		Guard.requireNonNull(splitPane);
		this.splitPane = splitPane;
	}

	public void run() {
		this.splitPane.setDividerLocation(this.splitPane.getMaximumDividerLocation());
	}
}
