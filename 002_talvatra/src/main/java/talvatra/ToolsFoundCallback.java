package talvatra;

/**
 * Runs on the event thread once svnadmin and svnserve were found: the setup moves on.
 */
final class ToolsFoundCallback implements Runnable {
    private final ServerShutdownAction check;

    ToolsFoundCallback(ServerShutdownAction check) {
        this.check = check;
    }

    public void run() {
        check.task.checkCurrent();
    }
}
