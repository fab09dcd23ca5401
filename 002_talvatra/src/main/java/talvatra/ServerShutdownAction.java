package talvatra;

/**
 * Checks that svnadmin and svnserve can be found. The matching callback is scheduled for the found
 * and the missing case.
 */
class ServerShutdownAction implements ProgressTask {
    final ServerStartTask task;
    final SvnServeSetupPanel owner;

    ServerShutdownAction(SvnServeSetupPanel owner, ServerStartTask task) {
        this.owner = owner;
        this.task = task;
    }

    /**
     * The check of the first tool comes first, so if svnadmin is missing, svnserve is never
     * checked.
     */
    public void execute(DoubleValueListener progress, CancelToken cancel) {
        try {
            SvnServeSetupPanel.checkTool(SvnServeSetupPanel.adminToolOf(owner), "svnadmin");
            SvnServeSetupPanel.checkTool(SvnServeSetupPanel.serveToolOf(owner), "svnserve");
            EdtCheck.schedule(new ToolsFoundCallback(this));
        } catch (ItemException e) {
            EdtCheck.scheduleError(new ToolsMissingCallback(this, e));
        }
    }
}
