/*
 * Runnable that executes the target task with NullProgressMonitor's shared instance; a
 * ValidationException ends the run without further handling.
 */
package talvatra;

class StartTask implements Runnable {

    final OperationTask2 target;
    final TaskExecutorStarter source;

    StartTask(TaskExecutorStarter source, OperationTask2 target) {
        this.source = source;
        this.target = target;
    }

    public void run() {
        try {
            target.execute(NullProgressMonitor.getInstance(), null);
        } catch (ValidationException e) {
            // Nothing to be done
        }
    }
}
