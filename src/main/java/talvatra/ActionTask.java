package talvatra;

import org.tmatesoft.svn.core.SVNException;

/**
 * A task that runs an {@link ActionHandler2} with its {@link Context}, using a session from the given
 * {@link RepositoryPoolFactory} and reporting errors to the given {@link ActionSource}.
 */
public final class ActionTask extends SessionTask2 {

    private final Context context;
    private final CommandOperation action;

    public static void schedule(ModelSource source, CommandOperation action) {
        // Builds the task from the source's context, its session provider and its error handler,
        // then queues it.
        ActionTask task = new ActionTask(action, source.getContext(), source.getDataSource(), source.getSettings());
        source.getRepository2().addSimpleCommand(task);
    }

    public static ActionTask create(ModelSource source, CommandOperation action) {
        return ActionTask.newInstance(action, source.getContext(), source.getDataSource(), source.getSettings());
    }

    public static ActionTask newInstance(final CommandOperation action, final Context context, final RepositoryPoolFactory sessionProvider, final ActionSource errorHandler) {
        return new ActionTask(action, context, sessionProvider, errorHandler);
    }

    /**
     * The provider and the error handler are checked for null in the superclass; the action and
     * the context are not checked.
     */
    private ActionTask(final CommandOperation action, final Context context, RepositoryPoolFactory sessionProvider, final ActionSource errorHandler) {
        super(sessionProvider, errorHandler);
        this.action = action;
        this.context = context;
    }

    /**
     * Runs the action by calling {@link ActionHandler2#execute ActionHandler2.execute()}.
     */
    @Override
    protected void execute(ClientHolder clientHolder, DoubleValueListener progressListener, CancelToken cancelToken) throws SVNException {
        // SVN errors thrown here are handled by SessionTask2.run, which ignores cancellations.
        action.execute(context, clientHolder, progressListener, cancelToken);
    }
}
