/*
 * Keeps a revision selector and an observable flag in step as a checkable action. create returns
 * null unless the current license is valid.
 */
package talvatra;

public final class ToggleAction3 extends ConfirmableAction implements Command<RevisionSelector2> {
    private final RevisionSelector2 source;
    private final ObservableFlag target;

    public static ToggleAction3 create(RevisionSelector2 source, ObservableFlag target) {
        if (!License.getCurrent().isValid()) {
            return null;
        }
        return new ToggleAction3(source, target);
    }

    /**
     * The flag's value seeds the selector. The action then registers with the selector and copies
     * its selection into its own selected state.
     */
    private ToggleAction3(RevisionSelector2 source, ObservableFlag target) {
        this.source = source;
        this.target = target;
        setSelectable(true);
        source.setSelected(target.getValue());
        source.addAction(this);
        updateSelected();
    }

    /**
     * Flips the selector's current state and writes the new value to both the flag and the
     * selector.
     */
    public void run() {
        boolean selected = !source.isSelected();
        target.setValue(selected);
        source.setSelected(selected);
    }

    public void handleObject(RevisionSelector2 changed) {
        updateSelected();
    }

    private void updateSelected() {
        setSelectedState(source.isSelected());
    }
}
