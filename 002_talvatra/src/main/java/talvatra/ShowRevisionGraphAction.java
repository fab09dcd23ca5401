package talvatra;

/**
 * Opens the connection settings; disabled whenever the cache's busy state is busy.
 */
public final class ShowRevisionGraphAction extends ConfirmableAction implements BusyStateListener {
  private final ProjectContext projectContext;
  private final ContextProvider2 contextProvider;

  public ShowRevisionGraphAction(ProjectContext projectContext, ContextProvider2 contextProvider) {
    this.contextProvider = (ContextProvider2) Guard.requireNonNull(contextProvider);
    this.projectContext = (ProjectContext) Guard.requireNonNull(projectContext);

    BusyState queue = contextProvider.getSecondaryCache().getBusyState();

    queue.addListener(this);
    // Starts from the current busy state, since the listener only reports later changes.
    setEnabled(!queue.isBusy());
  }

  public void run() {
    ModelSource model = projectContext.getStatus();

    ConnectionSettingsDialog.show(model.getOwner(), resolveRepository(), contextProvider, projectContext.getSettings());
  }

  public void busyStateChanged(BusyState queue, boolean b) {
    setEnabled(!b);
  }

  private RepositoryConfig resolveRepository() {
    ModelSource model = projectContext.getStatus();

    // Stays null when there is no model or repository root.
    RepositoryConfig repository = null;
    if (model != null && model.getRepositoryRoot() != null) {
      repository = RepositoryProfileLoader.loadProfile(model.getRepositoryRoot(), contextProvider.getSecondaryCache());
    }

    return repository;
  }
}
