package talvatra;

/**
 * Starts the task with a default progress monitor; a validation failure is ignored.
 */
class StartTask implements Runnable {

    final StartableTask target;
    final TaskRunner2 source;

    StartTask(TaskRunner2 source, StartableTask target) {
        this.source = source;
        this.target = target;
    }

    public void run() {
        try {
            target.start(ProgressMonitors.createDefault(), null);
        } catch (ValidationException e) {
            // Nothing to be done
        }
    }
}
