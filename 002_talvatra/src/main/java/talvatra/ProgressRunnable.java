package talvatra;

class ProgressRunnable implements Runnable {

    final OperationTask2 task;
    final TransactionRunner progress;

    ProgressRunnable(final TransactionRunner rep, final OperationTask2 t) {
        this.progress = rep;
        this.task = t;
    }

    /**
     * The finally block runs on success, failure and validation errors alike. It closes the
     * repository context, sets progress to complete, resets cancellation and marks the view idle.
     */
    public void run() {
        try {
            this.task.execute(TransactionRunner.getProgressListener(this.progress), TransactionRunner.getCancelToken(this.progress));
        } catch (ValidationException e) {
            return;
        } finally {
            TransactionRunner.getRepositoryContext(this.progress).close();
            TransactionRunner.getProgressListener(this.progress).setDoubleValue(1.0D);
            TransactionRunner.getCancelToken(this.progress).reset();
            TransactionRunner.getView(this.progress).setIdle(true);
        }
    }
}
