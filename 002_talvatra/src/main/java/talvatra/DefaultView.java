package talvatra;

final class DefaultView extends MergeAction {
    /**
     * Creates the action for the left pane of the given view.
     */
    public DefaultView(MergeView pane) {
        super(pane, pane.getLeftPane());

        // The default-view settings are applied once, at construction.
        configure(MergeResources.getDefaultViewSettings());
    }

}
