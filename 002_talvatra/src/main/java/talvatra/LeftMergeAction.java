package talvatra;

/**
 * Merge action with the take-left icon, working on the view's left pane.
 */
final class LeftMergeAction extends MergeAction {
    public LeftMergeAction(MergeView view) {
        super(view, view.getLeftPane());
        setIcon(CompareIcons.getTakeLeftIcon());
    }
}
