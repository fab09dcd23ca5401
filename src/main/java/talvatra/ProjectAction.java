package talvatra;

/**
 * Directory chooser popup toggle that shows or hides hidden directories.
 */
final class ProjectAction extends ConfirmableAction {
  private final FileBrowserPanel browser;

  ProjectAction(FileBrowserPanel browser) {
    this.browser = browser;
    setName(Messages.getShowHiddenDirectories());
    setSelectable(true);
    setSelectedState(browser.isLoaded());
  }

  public void run() {
    boolean show = !browser.isLoaded();
    browser.setLoaded(show);
    setSelectedState(show);
  }
}
