/*
 * Runs one step: when applyChanges is set, it ensures the target is in the transfer's group (at
 * the top if isAddToTop), adds it as a project and marks it last. Then it always passes the target
 * to the callback with a null second argument.
 */
package talvatra;

public final class ApplyChangesRunnable implements Runnable {
    private final Monitor target;
    private final boolean applyChanges;
    private final ProjectContext callback;
    private final Workspace2 transfer;

    public ApplyChangesRunnable(Monitor target, boolean applyChanges, ProjectContext callback, Workspace2 transfer) {
        this.target = target;
        this.applyChanges = applyChanges;
        this.callback = callback;
        this.transfer = transfer;
    }

    public void run() {
        if (applyChanges) {
            ChangeUtil.ensureItem(transfer.getGroup(), target, transfer.isAddToTop());
            transfer.addProject(target);
            transfer.setLastProject(target);
        }
        callback.apply(target, null);
    }
}
