/*
 * Runs a body of work on a ModelListener executor while a ProgressPanel shows progress. execute
 * must be called on the event thread; it starts the panel and hands a CallbackWrapper, the panel
 * and a ToggleAdapter to the executor. The DelayedNotifier is scheduled with the title on the
 * first call, and stopIndicator cancels and clears it. finish calls onStarted, stops the panel,
 * then reports onChanged(true).
 */
package talvatra;

/**
 * Provides progress indication while executing tasks.
 */
public abstract class AbstractTask {
    protected final ProgressPanel progress;
    private final ModelListener executor;
    private DelayedNotifier indicator;
    private int depth;

    protected abstract void showMessage(String message);

    protected abstract void onStarted();

    protected void onChanged(boolean done) {
    }

    /**
     * Creates a new instance.
     *
     * @param determinate whether the operation periodically updates the max and the current value.
     * @param executor    executor where the task is started in.
     */
    protected AbstractTask(boolean determinate, ModelListener executor) {
        Guard.requireNonNull(executor);

        this.progress = new ProgressPanel(determinate);
        this.executor = executor;
    }

    /**
     * Runs the task.
     */
    protected final void execute(String title, OperationTask2 body) {
        EdtCheck.check();
        Guard.requireNonNull((Object) title);
        Guard.requireNonNull(body);
        this.progress.start();

        // The notifier is only created while none exists, so repeated execute calls before
        // stopIndicator keep the first title's notifier.
        if (indicator == null) {
            this.indicator = new DelayedNotifier(this, title);
            this.indicator.schedule();
        }

        final ToggleAdapter callback = new ToggleAdapter(this);

        final CallbackWrapper task = new CallbackWrapper(body, this);
        this.executor.accept(task, this.progress, callback);
    }

    protected final void stopIndicator() {
        if (this.indicator != null) {
            this.indicator.cancel();
            this.indicator = null;
        }
    }

    protected void finish(boolean successful) {
        onStarted();
        this.progress.stop();
        onChanged(true);
    }

    /**
     * Post-increment: returns the depth before the change, e.g. 0 is returned and depth becomes 1;
     * decrementDepth likewise returns the old value.
     */
    static int incrementDepth(AbstractTask task) {
        return task.depth++;
    }

    static int decrementDepth(AbstractTask task) {
        return task.depth--;
    }

    static int getDepth(AbstractTask task) {
        return task.depth;
    }
}
