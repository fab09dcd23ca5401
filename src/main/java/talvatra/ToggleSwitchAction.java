/*
 * A selectable action that flips the toggle's show-merged-revisions option on each run. Its
 * selected state is set from the option at construction, and run does not update it.
 */
package talvatra;

final class ToggleSwitchAction extends ConfirmableAction {
    private final Toggle option;

    public static ToggleSwitchAction create(Toggle toggle) {
        return new ToggleSwitchAction(toggle);
    }

    private ToggleSwitchAction(Toggle toggle) {
        this.option = toggle;
        setSelectable(true);
        setSelectedState(toggle.isShowMergedRevisions());
    }

    public void run() {
        option.setShowMergedRevisions(!option.isShowMergedRevisions());
    }
}
