package talvatra;

/**
 * The window actions of the application: a new project window and a new repository browser. The
 * transaction window is opened through LicensedFeatures, which this context does not hold, so
 * there is no third action.
 */
final class WindowActionsProvider implements ViewProvider {
  private final ProjectContext3 context;

  WindowActionsProvider(ProjectContext3 context) {
    this.context = context;
  }

  public ConfirmableAction primaryView() {
    return new ConfirmableAction() {
      public void run() {
        MainFrame.create(context);
      }
    };
  }

  public ConfirmableAction secondaryView() {
    return NewRepositoryBrowserAction.create(context);
  }

  public ConfirmableAction tertiaryView() {
    return null;
  }
}
