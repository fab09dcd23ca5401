package talvatra;

/**
 * Reports the progress of a transactions refresh: the view shows it as busy from the start until
 * the end, and each fetched location gives a status text.
 */
final class StatusReporter {
  private static final Logger2 LOG = LoggerFactory2.lookupService("talvatra.transaction");

  private final RevisionTreeView view;
  private final ChangeSetTracker tracker;

  StatusReporter(RevisionTreeView view, ChangeSetTracker tracker) {
    this.view = Guard.requireNonNull(view);
    this.tracker = Guard.requireNonNull(tracker);
  }

  public void refresh() {
    view.setBusy(true, null);
  }

  /**
   * Example: "Refreshing svn://host/repo/trunk (revision 12)"; without a revision the part in
   * brackets is left out.
   */
  public String buildStatusMessage(Handler3 url, Long revision, boolean last) {
    String message = Messages.withEllipsis("Refreshing " + url + (revision != null ? " (revision " + revision + ")" : ""));
    view.setBusy(!last, message);
    return message;
  }

  /**
   * Called once when the refresh ends; a null error means it ended normally. The flag tells a
   * refresh that checked the connection first; either way a failure is logged.
   */
  public void reportError(Throwable th, boolean canceled) {
    view.setBusy(false, null);
    if (th != null) {
      LOG.warnThrowable("Refreshing " + tracker.getEntries().size() + " transaction source(s) failed: " + th.getMessage(), th);
    }
  }
}
