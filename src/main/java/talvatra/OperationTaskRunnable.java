package talvatra;

/**
 * Runs an operation on a command queue with its progress listener and cancel token. Once the
 * operation is over, successful or cancelled, progress is set to complete and the token is reset.
 */
final class OperationTaskRunnable implements Runnable {
    private final OperationTask2 task;
    private final DoubleValueListener progress;
    private final CheckableSource cancelToken;

    OperationTaskRunnable(OperationTask2 task, DoubleValueListener progress, CheckableSource cancelToken) {
        this.task = task;
        this.progress = progress;
        this.cancelToken = cancelToken;
    }

    public void run() {
        try {
            this.task.execute(this.progress, this.cancelToken);
        } catch (ValidationException e) {
            // cancelled by the user: nothing to report
        } finally {
            this.progress.setDoubleValue(1.0D);
            this.cancelToken.reset();
        }
    }
}
