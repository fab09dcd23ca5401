package talvatra;

public final class NewRepositoryBrowserAction extends ConfirmableAction {
  private final SvnContext source;

  /**
   * Only this factory sets the name and description. The constructor alone leaves them unset.
   */
  public static ConfirmableAction create(SvnContext context) {
    ConfirmableAction result = new NewRepositoryBrowserAction(context);
    result.setName(RepositoryBrowserStrings.newBrowserLabel());
    result.setShortDescription(RepositoryBrowserStrings.browseDescription());
    return result;
  }

  public NewRepositoryBrowserAction(SvnContext context) {
    // A context is required. run opens a new repository browser for it and asks what to browse.
    this.source = Guard.requireNonNull(context);
  }

  public void run() {
    MainWindow.create(source).editSettings();
  }
}
