package talvatra;

/**
 * Checks that svnadmin and svnserve can be found. The matching callback is scheduled for the found
 * and the missing case.
 */
class ServerShutdownAction implements ProgressTask {
    final ServerStartTask task;
    final SvnServerLauncher owner;

    ServerShutdownAction(SvnServerLauncher owner, ServerStartTask task) {
        this.owner = owner;
        this.task = task;
    }

    /**
     * The check of the first tool comes first, so if svnadmin is missing, svnserve is never
     * checked.
     */
    public void execute(DoubleValueListener progress, CancelToken cancel) {
        try {
            SvnServerLauncher.checkTool(SvnServerLauncher.adminToolOf(owner), "svnadmin");
            SvnServerLauncher.checkTool(SvnServerLauncher.serveToolOf(owner), "svnserve");
            EdtCheck.schedule(new ToolsFoundCallback(this));
        } catch (ItemException e) {
            EdtCheck.scheduleError(new ToolsMissingCallback(this, e));
        }
    }
}
