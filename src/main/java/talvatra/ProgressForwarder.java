/*
 * Sends each progress value and message first to the wrapped listener, then to the selection model
 * reached through the owner's lock object, so both report the same progress.
 */
package talvatra;

class ProgressForwarder implements DoubleValueListener {
    final DoubleValueListener delegate;
    final SuspendingSessionTask owner;

    ProgressForwarder(SuspendingSessionTask owner, DoubleValueListener delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    public void setDoubleValue(double value) {
        delegate.setDoubleValue(value);
        SuspendingSessionTask.getLock(owner).getSelectionModel().setDoubleValue(value);
    }

    public void report(String message) {
        delegate.report(message);
        SuspendingSessionTask.getLock(owner).getSelectionModel().report(message);
    }
}
