/*
 * Holds the options for one local working-copy status scan and runs it in scan. scan opens an
 * uncached repository client, builds a LocalTreeRefresher over the project and fills the given
 * tree, retrying with a root-only scan when memory runs out. The client is released in every case,
 * and a refresh is queued afterwards when refreshAfter is set.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNException;

/**
 * Scan task to be provided to background operations.
 */
final class ScanTask {

  private static final Logger2 log = LoggerFactory2.getLogger("talvatra.refresh.local");

  private final WorkingCopyState project;
  private final Callbacks tree;

  private final Runnable callback;
  private final ActionSource parent;
  private final boolean limitedScan;

  private final Sourced filter;
  private final boolean recursive;
  private final boolean includeUnversioned;
  private final boolean includeIgnored;
  private final boolean refreshAfter;

  public ScanTask(WorkingCopyState project, Callbacks tree, Sourced filter,
                  boolean recursive, boolean includeUnversioned, boolean includeIgnored,
                  String title, Runnable callback, ActionSource parent,
                  boolean limitedScan, boolean refreshAfter) {
    // filter and callback are not checked here, and callback is null-tested before use; title is
    // required but not stored.
    Guard.requireNonNull(project);
    Guard.requireNonNull(tree);
    Guard.requireNonNull((Object) title);
    Guard.requireNonNull(parent);

    this.project = project;
    this.tree = tree;
    this.filter = filter;
    this.recursive = recursive;
    this.includeUnversioned = includeUnversioned;
    this.includeIgnored = includeIgnored;
    this.callback = callback;
    this.parent = parent;
    this.limitedScan = limitedScan;
    this.refreshAfter = refreshAfter;
  }

  public boolean isRecursive() {
    return this.recursive;
  }

  public Callbacks getTree() {
    return this.tree;
  }

  /**
   * @param parentSource   The command source.
   * @param clientSource   Factory for repository access.
   * @param messages       The message output receiver.
   * @param cancelCallback The callback to receive cancellation requests.
   * @param progressClient Object to report progress during scanning.
   */
  public void scan(Context parentSource, RepositoryPoolFactory clientSource, MessageSink messages,
                   CancelToken cancelCallback, Refreshable7 progressClient) throws SVNException {
    ClientHolder client = clientSource.createRepositoryWithoutCache();

    try {
      // The refresher receives the inverse of limitedScan, so a limited scan passes false.
      LocalTreeRefresher scanner = LocalTreeRefresher.create(client, parentSource, this.project, !this.limitedScan, progressClient, this.parent);

      // gather status information
      try {
        scanner.scan(this.project, this.tree, this.filter, messages, cancelCallback, this.includeUnversioned, this.includeIgnored);
      } catch (OutOfMemoryError ooe) {
        // On OutOfMemoryError the scan is repeated on a fresh tree with the root unselected, then
        // the user is warned; an error in that second scan propagates.
        log.warn("Scanning only root", ooe);

        Callbacks emptyTree = new Callbacks();
        emptyTree.unselect(RepositoryPath.ROOT);

        scanner.scan(this.project, emptyTree, this.filter, messages, cancelCallback, this.includeUnversioned, this.includeIgnored);

        MessageDialogs.showWarningDialog("Project", "TalvaTra ran out of memory while scanning the project, " +
          "so only the root directory has been scanned. " + ErrorReporter.toLogName("TalvaTra") +
          "\n\nAlternatively, before restarting TalvaTra, you may specify to always scan only the root directory in the project settings.", null, this.parent);

      }

      // notify
      if (this.callback != null) {
        // Reached only when the scan, or its root-only fallback, finished without throwing.
        this.callback.run();
      }
    } finally {
      // Done in finally so the uncached client is freed even when a scan throws.
      client.release();

      // Posted to the event dispatch thread after the release, even when the scan failed, by
      // wrapping this task in a RunnableAction.
      if (this.refreshAfter) {
        // refresh asynchronously
        EdtCheck.runLaterOnEdt(new RunnableAction(this));
      }
    }
  }

  /**
   * Static accessor that lets other classes read the project, which has no instance getter.
   */
  static WorkingCopyState getProject(ScanTask scanTask) {
    return scanTask.project;
  }
}
