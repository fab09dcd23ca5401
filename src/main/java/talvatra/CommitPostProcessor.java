/*
 * After a commit, rereads the whole working copy status from the repository root and stores the
 * resulting model in the result sink. It then runs the follow-up notifier task with its own
 * progress sub-range. Both steps run in that order on the calling thread. A ValidationException
 * from the follow-up is swallowed, so execute still returns normally.
 */
package talvatra;

final class CommitPostProcessor extends SessionTask2 {

    private final Context repository;
    private final OperationTask2 notifier;
    private final FileCollector resultSink;


    public CommitPostProcessor(RepositoryPoolFactory sessionProvider, ActionSource notifier,
                               Context repository, OperationTask2 notifier2,
                               FileCollector resultSink) {
        super(sessionProvider, notifier);

        this.repository = repository;
        this.notifier = notifier2;
        this.resultSink = resultSink;
    }



    /**
     * Executes this operation
     *
     * @param clientManager   The client provider.
     * @param projectListener The handler which receives updates
     * @param cancelToken     For cancelling.
     */
    protected void execute(
            ClientHolder clientManager,
            DoubleValueListener projectListener,
            CancelToken cancelToken
    ) {
        Callbacks options = new Callbacks();
        // Only the root path is added, so the refresh covers the complete working copy rather than
        // individual changed files.
        RepositoryPath repoPath = RepositoryPath.ROOT;
        options.add(repoPath);

        // Read complete working copy again
        LocalTreeRefresher synchronizer = LocalTreeRefresher.createSimple(clientManager, repository, getErrorHandler());

        // Status is collected into a fresh model backed by a new ResourceRegistry.
        SynchronizedModel node =
                    SynchronizedModel.of(new ResourceRegistry());
        SynchronizedModel state =
                synchronizer.runInto(node, new StatusOptions(false, false),
                                           options, projectListener, cancelToken, true);

        resultSink.setContext(state);

        DoubleValueListener progressMessageSink = SubProgressReporter.subProgress(projectListener, 1, 2);
        try {
            notifier.execute(progressMessageSink, cancelToken);
        } catch (ValidationException e) {
            // Cancelled: the follow-up task stops, as ProgressRunnable does.
        }
    }
}   // CommitPostProcessor
