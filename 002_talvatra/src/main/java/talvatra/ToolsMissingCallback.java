package talvatra;

/**
 * Runs on the event thread when svnadmin or svnserve is missing: the setup stays on the page and
 * shows the error.
 */
final class ToolsMissingCallback implements Runnable {
    private final ServerShutdownAction check;
    private final ItemException error;

    ToolsMissingCallback(ServerShutdownAction check, ItemException error) {
        this.check = check;
        this.error = error;
    }

    public void run() {
        check.task.getErrorHandler().accept(error);
    }
}
