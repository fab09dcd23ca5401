package talvatra;

/**
 * The stop action of a ProgressHandler: marks the running operation as done.
 */
final class CancelProgressAction extends ConfirmableAction {
    final ProgressHandler owner;

    CancelProgressAction(ProgressHandler owner) {
        this.owner = owner;
    }

    public void run() {
        owner.markDone();
    }
}
