/*
 * The constructor subscribes to the main frame's busy state and copies its current value; run
 * passes the status model's repository and any loaded profile to
 * ConnectionSettingsDialog.runSettings.
 */
package talvatra;

/**
 * Opens the connection settings; disabled while the main frame's progress reports busy.
 */
public final class ShowRevisionGraphAction extends ConfirmableAction implements BusyStateListener {
  private final ProjectContext projectContext;
  private final RepositoryProfilesContext contextProvider;

  public ShowRevisionGraphAction(ProjectContext projectContext, RepositoryProfilesContext contextProvider) {
    this.contextProvider = Guard.requireNonNull(contextProvider);
    this.projectContext = Guard.requireNonNull(projectContext);

    // The cast requires projectContext to be a MainFrame, otherwise construction throws
    // ClassCastException.
    BusyState queue = ProgressHandler.getBusyState(MainFrame.progressHandlerOf((MainFrame) projectContext));

    queue.addListener(this);
    // Seeds the enabled state from the current value before any change is reported.
    setEnabled(!queue.isBusy());
  }

  public void run() {
    ModelSource model = projectContext.getStatus();

    ConnectionSettingsDialog.runSettings(model.getRepository2(), resolveRepository(), contextProvider, projectContext.getSettings());
  }

  public void busyStateChanged(BusyState queue, boolean b) {
    setEnabled(!b);
  }

  private RepositoryConfig resolveRepository() {
    ModelSource model = projectContext.getStatus();

    RepositoryConfig repository = null;
    // No model or no query group leaves the profile null for runSettings.
    if (model != null && model.getQueryGroup() != null) {
      repository = RepositoryProfileLoader.loadProfile(model.getQueryGroup(), contextProvider.getSecondaryCache());
    }

    return repository;
  }
}
