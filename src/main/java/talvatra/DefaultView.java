package talvatra;

final class DefaultView extends MergeAction {
    /**
     * Creates the action for the left pane of the given view.
     */
    public DefaultView(MergeView pane) {
        super(pane, pane.getLeftPane());

        // The take-left icon is set once, at construction.
        setIcon(CompareIcons.getTakeLeftIcon());
    }

}
