/*
 * Builds a revision graph showing where a branch started and how it was merged back into its main
 * line. The static buildRevisionGraph updates the log cache and then makes two walks. The first
 * walk goes back from the branch revision to revision 0 to find the branch's origin. The second
 * goes forward from that origin to HEAD on the main root and collects merges into a tree for the
 * result handler. The instance form stores the arguments and runs the same method as a session
 * task.
 */
package talvatra;

import java.io.IOException;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNRevision;

public final class RevisionGraphOperation extends SessionTask2 {

  public static void buildRevisionGraph(PegRevision branchRoot, Handler3 branchProjectRoot, Handler3 branchContextRoot, Handler3 mainBranchProjectRoot, boolean includeChildren, CacheMode settings, HistoryEntryHandler results, AnnotateService container, ActionSource errorHandler, ClientHolder client, DoubleValueListener progress, CancelToken canceler, LogCache cache) throws IOException, SVNException {
    LOG.info("Revision graph for " + branchRoot + " (graphRoot=" + branchProjectRoot + ";contextRootLocation=" + branchContextRoot + ";moduleRootLocation=" + mainBranchProjectRoot + ";reportChildren=" + includeChildren + ")");

    // Progress is split into three bands: the cache update gets 0-10%, the origin search 10-40%
    // and the merge search 40-100%. Halfway through the merge walk, the total reads 70%.
    DoubleValueListener branchAnalysisProgress = SubProgressReporter.subProgress(progress, 0, .1);
    DoubleValueListener mainAnalysisProgress = SubProgressReporter.subProgress(progress, .1, .4);
    DoubleValueListener resultProgress = SubProgressReporter.subProgress(progress, .4, 1);

    Handler3 mainBranchRoot = RevisionGraphOperation.resolveRoot(branchRoot.getTarget(), branchProjectRoot, mainBranchProjectRoot, cache, client, errorHandler);
    LogCache3 walk = UpdateOperation.updateCache(branchProjectRoot, mainBranchProjectRoot, cache, settings, client, errorHandler, branchAnalysisProgress, canceler);
    Handler3 branchRoot2 = walk.resolveRevision(branchRoot.getTarget(), client);
    // A pegged revision takes precedence; without one, the revision is resolved through the
    // updated cache.
    long branchRevision = branchRoot.getRevision() != null ? branchRoot.getRevision().longValue() : walk.resolveRevisionNumber(branchRoot.getTarget(), client);
    SVNRevision branchRevision2 = SVNRevision.create(branchRevision);

    // 1. Find the origin of the branch

    RevisionSearchHandler branchBuilder = new RevisionSearchHandler(branchRoot.getTarget(), branchRoot2, mainBranchRoot, mainAnalysisProgress);
    // Logs the branch from its own revision back to revision 0, with no entry limit, so the search
    // handler can find where it branched off the main root.
    walk.doLog2(branchRoot.getTarget().toSvnUrl(), null, branchRevision2, branchRevision2, SVNRevision.create(0), false, true, -1, false, branchBuilder, false, false, client, mainAnalysisProgress, canceler);

    RevisionItem branchInception = branchBuilder.getResult();
    // A null result means no origin was found; the error names both the branch and the main root.
    if (branchInception == null) {
      throw new UnexpectedStateException("Could not determine origin of '" + branchRoot + "' within '" + mainBranchRoot + "'.");
    }

    // The origin must lie under the main root, because the merge walk below starts from its
    // revision on that root.
    Guard.checkCondition(mainBranchRoot.isAncestorOf(branchInception.getPath()));

    // 2. Find the merges back into the main branch

    MergeHistoryBuilder mergeBuilder = new MergeHistoryBuilder(branchRoot2, mainBranchRoot, branchInception, includeChildren, resultProgress);
    SVNRevision mainBranchStartRevision2 = SVNRevision.create(branchInception.getRevision());
    SVNRevision headRevision2 = SVNRevision.HEAD;

    // Walks the main root from the origin revision up to HEAD, pegged at the branch revision, and
    // feeds each entry to the merge builder.
    walk.doLog2(mainBranchRoot.toSvnUrl(), null, branchRevision2, mainBranchStartRevision2, headRevision2, false, true, -1, false, mergeBuilder, false, false, client, resultProgress, canceler);

    progress.report(Messages.withEllipsis("Building graph"));

    HistoryNode2 root = mergeBuilder.getResult();

    RevisionItem branchRevisionEntry = new RevisionItem(branchRoot.getTarget(), branchRevision);

    // The context root falls back to the module root when none was given.
    Handler3 contextRoot = branchContextRoot != null ? branchContextRoot : mainBranchProjectRoot;
    RepositoryLocation info = new RepositoryLocation(branchRevisionEntry, contextRoot, mainBranchProjectRoot, branchRoot2);
    results.dispatch(info, mainBranchRoot, root, container);
  }

  private final PegRevision target;

  private final Handler3 graphRoot;

  private final Handler3 contextRootLocation;

  private final Handler3 moduleRootLocation;

  private final boolean reportChildren;

  private final CacheMode settings;

  private final HistoryEntryHandler handler;

  private final AnnotateService reporter;

  private static Handler3 resolveRoot(Handler3 target, Handler3 graphRoot, Handler3 moduleRootLocation, LogCache cache, ClientHolder client, ActionSource errorHandler) throws SVNException {
    // A given graph root is used as is; otherwise the main root is looked up in the cache from the
    // target and the module root.
    if (graphRoot != null) {
      return graphRoot;
    }
    return cache.findEntry(target, moduleRootLocation, client, errorHandler, false, true, true).resolveRevision(target, client);
  }

  public RevisionGraphOperation(PegRevision target, Handler3 graphRoot, Handler3 contextRootLocation, Handler3 moduleRootLocation, boolean reportChildren, CacheMode settings, HistoryEntryHandler handler, AnnotateService container, RepositoryPoolFactory context, ActionSource errorHandler) {
    super(context, errorHandler);

    // Target, settings and graph root are required; the context root, module root and handler are
    // stored without checks.
    Guard.requireNonNull(target);
    Guard.requireNonNull(settings);
    Guard.requireNonNull(graphRoot);

    this.contextRootLocation = contextRootLocation;
    this.moduleRootLocation = moduleRootLocation;
    this.reportChildren = reportChildren;
    this.target = target;
    this.settings = settings;
    this.graphRoot = graphRoot;
    this.handler = handler;
    this.reporter = container;
  }

  protected void execute(ClientHolder client, DoubleValueListener progress, CancelToken canceler) throws SVNException {
    try {
      // The log cache comes from the reporter's settings; I/O failures go to the error handler,
      // while SVN errors propagate.
      RevisionGraphOperation.buildRevisionGraph(this.target, this.graphRoot, this.contextRootLocation, this.moduleRootLocation, this.reportChildren, this.settings, this.handler, this.reporter, this.getErrorHandler(), client, progress, canceler, this.reporter.getSettings());
    } catch (IOException e) {
      ErrorReporter2.reportError(e, this.getErrorHandler(), LOG);
    }
  }
}
