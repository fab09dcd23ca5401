/*
 * Runs a labelled operation as a session task on the project's repository queue and hands its
 * result text and success flag to a completion handler.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNException;

/**
 * Session task that performs an operation and reports its result.
 */
public final class OperationTask extends SessionTask2 {
    private final LabelBuilder operation;
    private final Resolution completionHandler;

    /**
     * Builds the task from the project's data source, the handler resolved for provider, and the
     * project settings, then queues it as a simple command.
     */
    public static void schedule(ProjectContext projectContext, LabelBuilder operation, ContextMenuProvider provider) {
        OperationTask task = new OperationTask(operation, projectContext.getStatus().getDataSource(), projectContext.resolve(provider), projectContext.getSettings());
        projectContext.getStatus().getRepository2().addSimpleCommand(task);
    }

    private OperationTask(LabelBuilder operation, RepositoryPoolFactory poolFactory, Resolution completionHandler, ActionSource actionSource) {
        super(poolFactory, actionSource);
        this.operation = operation;
        this.completionHandler = completionHandler;
    }

    protected void execute(ClientHolder holder, DoubleValueListener monitor, CancelToken cancelToken) throws SVNException {
        // NaN marks the progress as unknown; ProgressPanel, for one, shows an indeterminate bar
        // for it.
        monitor.setDoubleValue(Double.NaN);
        // This default text is kept only if operation.format throws something other than
        // SVNException, which then reaches the handler as an unsuccessful result.
        String resultText = "Interrupted";
        boolean success = false;

        try {
            resultText = operation.format(holder, monitor, cancelToken);
            success = true;
        } catch (SVNException e) {
            resultText = SvnErrorFormatter.getErrorMessage(e);
            throw e;
        } finally {
            // report the result in any case (exception, cancel)
            completionHandler.onStateChanged(resultText, success);
        }
    }
}
