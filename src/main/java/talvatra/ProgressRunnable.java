package talvatra;

class ProgressRunnable implements Runnable {

    final OperationTask2 task;
    final TransactionRunner progress;

    ProgressRunnable(final TransactionRunner rep, final OperationTask2 t) {
        this.progress = rep;
        this.task = t;
    }

    /**
     * The finally block runs on success, failure and validation errors alike. It enables the
     * action context again, sets progress to complete, resets cancellation and marks the view idle.
     */
    public void run() {
        try {
            this.task.execute(TransactionRunner.getSessionContext(this.progress), TransactionRunner.getRepositoryContext(this.progress));
        } catch (ValidationException e) {
            return;
        } finally {
            TransactionRunner.getListener(this.progress).setEnabled(true);
            TransactionRunner.getSessionContext(this.progress).setDoubleValue(1.0D);
            TransactionRunner.getRepositoryContext(this.progress).setActive(false);
            TransactionRunner.getView(this.progress).resetCursor();
        }
    }
}
