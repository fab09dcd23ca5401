/*
 * Supplies the base location for a PegRevisionField. A given URL is matched to a stored profile or
 * turned into a new one; otherwise a profile dialog is shown, prefilled from the working copy's
 * query group, and its choice is applied. Paths typed by the user are read as complete decoded
 * URLs rather than relative to the base.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNException;

/**
 * Determines a repository location either from the given URL or via a profile dialog and applies it.
 */
public final class UrlBrowserLoader extends PegRevisionField {
  private final EventSink2 repository;
  private final WorkingCopyStateProvider nodeSource;
  private final ServiceContext contextProvider;
  private final ActionSource context;

  /**
   * Creates a new instance
   *
   * @param title            the title of the dialog.
   */
  public UrlBrowserLoader(String title, EventSink2 repository, WorkingCopyStateProvider changes, ServiceContext contextProvider,
                          ActionSource context, boolean refreshOnStartup) {

    super(title, new SelectionDialogPanel(repository, contextProvider, context), true, refreshOnStartup, context);
    this.repository = repository;
    this.nodeSource = changes;
    this.contextProvider = contextProvider;
    this.context = Guard.requireNonNull(context);
  }

  protected void applyBaseUrl(Handler3 updateUrl) {
    RepositoryProfiles profiles = contextProvider.getSettings();
    RepositoryConfig settings = null;

    try {
      // lets the SVNException handler below compile
      if (false) throw (SVNException) null;
      // With a URL the dialog is skipped: an existing profile for it wins, else one is built from
      // the stored settings; an SVNException here falls through to the dialog.
      if (updateUrl != null) {
        settings = profiles.findProfileByUrl(updateUrl);

        if (settings == null) {
          settings = RepositoryAccessFactory.create(profiles.getSettings(), updateUrl);
        }

        applyLocation(settings.getLocation(), settings.getTextFileEncoding());

        return;
      }

    }
    catch (SVNException e) {
      // go ahead and show panel as usual
    }

    WorkingCopyState changeGroup = nodeSource.getQueryGroup();
    // Without a query group the dialog opens with no settings.
    settings = changeGroup != null ? RepositoryProfileLoader.loadProfile(changeGroup, profiles) : null;

    OptionsPanel panel = new OptionsPanel(repository, contextProvider.getWorkspace(), context);
    panel.setSettings(settings);

    // Cancelling the dialog, or confirming with no settings, leaves the current location
    // untouched.
    if (!MessageDialogs.showDialog(panel, context)) {
      return;
    }

    settings = panel.getSettings();
    if (settings == null) {
      return;
    }

    applyLocation(settings.getLocation(), settings.getTextFileEncoding());
  }

  protected String relativize(Handler3 first, Handler3 second) {
    // The first URL is ignored; the result is the second URL's full decoded form, matching
    // resolvePath, which parses the text without using the base.
    return second.getDecodedUrl();
  }

  protected Handler3 resolvePath(Handler3 baseUrl, String text) throws SVNException {
    return Handler3.fromDecodedUrl(text);
  }

  public void setFilter(String filterText) {
    applyFilter(filterText);
  }

  public String getFilter() {
    return getCurrentFilter();
  }

  // The forms this loader calls on its PegRevisionField base.
  private void applyLocation(Handler3 url, String baseDirectory) {
    setBaseTarget(url, baseDirectory);
  }

  private void applyFilter(String text) {
    setPathText(text);
  }

  private String getCurrentFilter() {
    return getStrippedPath();
  }
}
