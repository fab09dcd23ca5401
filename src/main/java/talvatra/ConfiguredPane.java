/*
 * Merge action for the view's right pane, shown with the take-right icon.
 */
package talvatra;

final class ConfiguredPane extends MergeAction {
    public ConfiguredPane(MergeView view) {
        super(view, view.getRightPane());

        setIcon(CompareIcons.getTakeRightIcon());
    }
}
