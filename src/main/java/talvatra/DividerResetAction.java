/*
 * Confirmable action that, when run, moves the given split pane's divider to the pane's minimum
 * divider location; the pane is null-checked at construction.
 */
package talvatra;

import javax.swing.JSplitPane;

class DividerResetAction extends ConfirmableAction {
    private final JSplitPane splitPane;

    public DividerResetAction(JSplitPane jSplitPane) {
        super();
        Guard.requireNonNull(jSplitPane);
        splitPane = jSplitPane;
    }

    public void run() {
        this.splitPane.setDividerLocation(this.splitPane.getMinimumDividerLocation());
    }
}
