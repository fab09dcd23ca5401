package talvatra;

final class PropertyUpdateTask extends SessionTask2 {
  private final WorkingCopyState session;
  private final Context treeModel;
  private final Fetcher labels;
  private final RefreshThread updater;

  public PropertyUpdateTask(final RepositoryPoolFactory repositoryPoolFactory, final ActionSource actionSource,
                            final WorkingCopyState session, final Context treeModel, final Fetcher labels,
                            final RefreshThread updater) {
    super(repositoryPoolFactory, actionSource);
    this.session = session;
    this.treeModel = treeModel;
    this.labels = labels;
    this.updater = updater;
  }

  /**
   * Collects property state into a fresh receiver. The receiver is reported only when the
   * updater's result has errors.
   */
  protected void execute(final ClientHolder clientHolder, final DoubleValueListener doubleValueListener,
                         final CancelToken cancelToken) {
    LocalTreeRefresher collector = LocalTreeRefresher.createSimple(clientHolder, treeModel, getErrorHandler());

    Callbacks receiver = new Callbacks();
    // Labels are fetched once per run, before collecting starts.
    receiver.addPath(labels.getSource2());

    collector.scan(session, receiver, null, doubleValueListener, cancelToken, false, false);

    if (updater.getResult().hasErrors()) {
      updater.report(receiver);
    }
  }
}
