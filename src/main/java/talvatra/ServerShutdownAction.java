/*
 * Task that checks the admin and serve tools configured on the setup panel and then schedules a
 * callback on the event dispatch thread. ToolsFoundCallback is scheduled when both checks pass, or
 * ToolsMissingCallback with the error.
 */
package talvatra;

class ServerShutdownAction implements OperationTask2 {
    final MainWindowModel task;
    final SvnServeSetupPanel owner;

    ServerShutdownAction(SvnServeSetupPanel owner, MainWindowModel task) {
        this.owner = owner;
        this.task = task;
    }

    public void execute(DoubleValueListener progress, CancelToken cancel) {
        try {
            // The checks stop at the first failure, so svnserve is not checked when svnadmin
            // fails.
            SvnServeSetupPanel.checkTool(SvnServeSetupPanel.adminToolOf(owner), "svnadmin");
            SvnServeSetupPanel.checkTool(SvnServeSetupPanel.serveToolOf(owner), "svnserve");
            EdtCheck.runLaterOnEdt(new ToolsFoundCallback(this));
        } catch (ItemException e) {
            EdtCheck.runLaterOnEdt(new ToolsMissingCallback(this, e));
        }
    }
}
