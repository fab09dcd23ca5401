package talvatra;

public abstract class AbstractChangeHandler extends ConfirmableAction implements Refreshable {
    private final ChangeBase target;

    protected abstract boolean isEnabledFor(ChangeBase change);

    protected abstract void perform(ChangeBase change);

    protected AbstractChangeHandler(ChangeBase target) {
        this.target = (ChangeBase) Guard.requireNonNull(target);

        // The action stays disabled until the first refresh.
        setEnabled(false);
    }

    public final void refresh() {
        // Enabled only while the target is on and the subclass accepts it.
        setEnabled(null != target && target.isOn() && isEnabledFor(target));
    }

    public void run() {
        perform(target);
    }
}
