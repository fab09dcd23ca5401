package talvatra;

/**
 * Sends each progress update both to the delegate and to the owner's lock progress, in that order.
 */
class ProgressForwarder implements ProgressMonitor {
    final ProgressMonitor delegate;
    final LockingOperationWrapper owner;

    ProgressForwarder(LockingOperationWrapper owner, ProgressMonitor delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    public void setDoubleValue(double value) {
        delegate.setDoubleValue(value);
        // The lock is looked up on every call, so it always reflects the owner's current lock.
        LockingOperationWrapper.getLock(owner).getProgress().setDoubleValue(value);
    }

    public void report(String message) {
        delegate.report(message);
        LockingOperationWrapper.getLock(owner).getProgress().report(message);
    }
}
