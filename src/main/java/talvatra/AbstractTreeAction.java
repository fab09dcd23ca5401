package talvatra;

/**
 * Action on a table selection that works through the reorder panel which owns it.
 */
abstract class AbstractTreeAction extends AbstractChangeHandler {
    private final ReorderButtonsPanel panel;

    protected AbstractTreeAction(TableSelectionTracker tracker, ReorderButtonsPanel panel) {
        super(tracker);
        this.panel = Guard.requireNonNull(panel);
    }

    protected final ReorderButtonsPanel getPanel() {
        return panel;
    }
}
