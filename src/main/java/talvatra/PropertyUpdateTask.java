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
   * Scans the activated directory into the working-copy state; its paths go to the file watcher
   * when the refresh settings watch at all (as MainFrame's EventAdapter does).
   */
  protected void execute(final ClientHolder clientHolder, final DoubleValueListener doubleValueListener,
                         final CancelToken cancelToken) {
    LocalTreeRefresher collector = LocalTreeRefresher.createSimple(clientHolder, treeModel, getErrorHandler());

    Callbacks receiver = new Callbacks();
    // The activated directory is scanned without its subtree.
    receiver.addPath(labels.getSource2());

    collector.scan(session, receiver, null, doubleValueListener, cancelToken, false, false);

    if (updater.getSettings().getFrameActivationType() != FrameActivationType.NEVER) {
      updater.watchPaths(receiver);
    }
  }
}
