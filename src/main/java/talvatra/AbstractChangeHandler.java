/*
 * Base for actions bound to one change object: the action starts disabled, each refresh enables it
 * only while the target is on and the subclass's isEnabledFor accepts it, and running it hands
 * that same target to perform.
 */
package talvatra;

public abstract class AbstractChangeHandler<T extends ChangeBase> extends ConfirmableAction implements Refreshable {
    private final T target;

    protected abstract boolean isEnabledFor(T change);

    protected abstract void perform(T change);

    protected AbstractChangeHandler(T target) {
        this.target = Guard.requireNonNull(target);

        setEnabled(false);
    }

    public final void refresh() {
        setEnabled(null != target && target.isOn() && isEnabledFor(target));
    }

    public void run() {
        perform(target);
    }

    // The forms the table editors and CombinedAction call after a change: refresh().
    public final void update() {
        refresh();
    }

    public final void refreshState() {
        refresh();
    }
}
