package talvatra;

import lombok.SneakyThrows;
import java.io.IOException;

import org.tmatesoft.svn.core.wc.SVNRevision;

/**
 * Task that fetches the log for the folder(s) containing the tags and branches
 * for a given repository.
 */
final class RefreshBranchesOperation extends SessionTask2
{
  private final TargetChooserPanel context;
  private final CachedKeyValue reportFactory;
  private final Handler3 rootUrl;
  private final String branchPrefix;
  private final ItemFactory2 locator;
  private final LogCache walker;
  private final boolean verbose;

  /**
   * Creates a new instance.
   *
   * @param context           The context passed to the final update.
   * @param reportFactory     Creates the tracker the result is pushed to.
   * @param rootUrl           The root to fetch the branches log for.
   * @param branchPrefix      User defined branch prefix or null.
   * @param repositoryFactory The pool to retrieve the repository access object
   *                          from.
   * @param locator           Creates the entry for the root URL.
   * @param owner             Used as base for errors.
   * @param walker            The cache to use to fetch the log entries.
   * @param verbose           Work in verbose mode.
   */
  public RefreshBranchesOperation(final TargetChooserPanel context, final CachedKeyValue reportFactory,
                                  final Handler3 rootUrl, final String branchPrefix,
                                  final RepositoryPoolFactory repositoryFactory, final ItemFactory2 locator,
                                  final ActionSource owner, final LogCache walker,
                                  final boolean verbose)
  {
    super(repositoryFactory, owner);
    this.reportFactory = reportFactory;
    this.rootUrl = rootUrl;
    this.branchPrefix = branchPrefix;
    this.context = context;
    this.locator = locator;
    this.walker = walker;
    this.verbose = verbose;
  }

  @SneakyThrows
  protected void execute(final ClientHolder innerClient, final DoubleValueListener monitor,
                         final CancelToken cancelState)
  {
    monitor.setMessage(Messages.withEllipsis("Refreshing tag and branch structure"));
    final Entry entry = locator.create(rootUrl, true);
    final Handler3 root = entry.getRoot();
    // This check runs before the try, so if it fails no update task is posted to the EDT.
    Guard.requireNonNull(root);
    final RevisionTracker tracker;
    final String operation;
    // Example: prefix "release" gives "release branches"; no prefix gives "Branches".
    operation = branchPrefix != null ? branchPrefix + " branches" : "Branches";
    tracker = reportFactory.create(entry, operation, verbose);
    try {
      final LogCache3 walker;
      walker = this.walker.findEntry(root, root, innerClient, getErrorHandler(), true, true, true);
      final Handler3 trunk = entry.getLayout().getParentPath();
      final Handler3 tag = entry.getLayout().getTargetPath();
      final String trunkRelativePath = trunk.pathRelativeTo(root).getPath();
      final String tagRelativePath = tag.pathRelativeTo(root).getPath();
      // The tag folder comes first, then trunk, both relative to the root.
      final String[] folders = {tagRelativePath, trunkRelativePath,};

      final MergeTrackingLogHandler collector;
      collector = new MergeTrackingLogHandler(entry, walker.resolveRevision(root, innerClient), tracker);
      walker.doLog2(root.toSvnUrl(), folders, SVNRevision.HEAD, SVNRevision.HEAD,
                    collector.getStartRevision(), false, true, 0L, false, collector, true,
                    false, innerClient, monitor, cancelState);
      // Runs only if doLog2 returns normally. An IOException skips both this call and the revision
      // update.
      collector.flushPending();
      // The head revision is stored on the tracker only after the log has been processed.
      tracker.setRevision(walker.resolveRevisionNumber(root, innerClient));
    }
    catch (IOException e) {
      // IOExceptions are reported rather than thrown; other exceptions propagate after the finally
      // block.
      ErrorReporter2.reportIOError(e, getErrorHandler(), LOG);
    }
    finally {
      // Runs on success, on I/O failure and on any other exception, always with the tracker
      // created above.
      EdtCheck.runOnEdt(new ItemUpdateTask(this, tracker));
    }
  }

  static TargetChooserPanel getContext(RefreshBranchesOperation operation) {
    return operation.context;
  }
}
