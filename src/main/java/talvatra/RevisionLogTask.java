/*
 * Session task that gathers the revision log of a location, and optionally of a tag location, then
 * stops the listener. It takes a cached log root for the location and asks the repository to
 * create an operation, returning early if that yields null. It then logs from HEAD down to
 * revision 0 into a LogEntryCollector. When a tag source is set, a second log of the tag path
 * feeds a BranchLogCollector, and both collectors share one branch-path map. IOException is
 * reported through the error handler, while SVNException propagates to the caller.
 */
package talvatra;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.wc.SVNRevision;

/**
 * A task to log the repository.
 *
 */
final class RevisionLogTask extends SessionTask2
{
  private static final Logger2 LOG2 = LoggerFactory2.getLogger("talvatra.log.revisionchooser");

  private final Annotations repository;
  private final Handler3 location;
  private final BatchedItemsUpdater listener;
  private final PathMapping tagSource;
  private final Handler3 baseLocation;
  private final LogCache logCache;
  private final IconProvider refresher;

  public RevisionLogTask(Annotations repository, Handler3 location, Handler3 baseLocation, RepositoryPoolFactory queryPool, ActionSource context, BatchedItemsUpdater listener, PathMapping tagSource, LogCache logCache, IconProvider refresher)
  {
    super(queryPool, context);
    Guard.requireNonNull(repository);
    Guard.requireNonNull(location);
    Guard.requireNonNull(listener);
    this.repository = repository;
    this.location = location;
    this.baseLocation = baseLocation;
    this.listener = listener;
    this.tagSource = tagSource;
    this.logCache = logCache;
    this.refresher = refresher;
  }

  static BatchedItemsUpdater getListener(RevisionLogTask task)
  {
    return task.listener;
  }

  protected void execute(final ClientHolder queryPool, final DoubleValueListener progress, final CancelToken commitListener) throws SVNException
  {
    try {
      progress.setMessage(Messages.withSpacedEllipsis("Creating log for '" + location + "'"));
      LogCache3 root = logCache.findEntry(location, baseLocation, queryPool, getErrorHandler(), true, true, true);
      if (repository.createOperation(location, root, queryPool, FileUtils.defaultEncoding(), getErrorHandler()) == null) {
        // Returning here also skips listener.stop() further down.
        return;
      }

      final RevisionHolder revision = RevisionHolder.HEAD_REVISION;
      final Handler3 startPath = root.resolveRevision(location, queryPool);

      // Stopping on the node applies only when a tag source exists and its parent path does not
      // contain the location; without a tag source it is always false.
      boolean stopOnNode = tagSource != null ? !tagSource.getParentPath().contains(location) : false;
      final SVNURL targetPath = location.toSvnUrl();

      // With a tag source, progress is split into slice 0 of 2 for the main log and slice 1 of 2
      // for the tag log. Without one, the main log reports to progress directly and tagPager stays
      // null.
      final DoubleValueListener positivePager = tagSource != null ?
                                                SubProgressReporter.subProgress(progress, 0L, 2L) : progress;
      final DoubleValueListener tagPager = tagSource != null ?
                                           SubProgressReporter.subProgress(progress, 1L, 2L) : null;

      // Shared by the main-log and tag-log collectors, so entries found in either run end up in
      // one map.
      final Map branchPaths = new HashMap();

      root.doLog2(targetPath, null, SVNRevision.HEAD, revision.getSvnRevision(),
          SVNRevision.create(0L),
          stopOnNode, false, 0, false, new LogEntryCollector(this, startPath, branchPaths), false, false,
          queryPool, positivePager, commitListener);

      // If enabled, also fetch the log of the tag location
      if (tagSource != null) {
        final Handler3 parentNode = tagSource.getRootPath();
        Guard.requireNonNull(parentNode.isAncestorOf(location));
        Handler3 path = tagSource.getTargetPath();
        // An uncached tag path only logs a warning; the main log results are kept and the listener
        // is still stopped.
        if (!logCache.hasEntry(path.toSvnUrl())) {
          LOG2.warn("Location '" + path + "' is not cached, skipping tags!");
        }
        else {
          LogCache3 tagRoot = logCache.findEntry(location, baseLocation, queryPool, getErrorHandler(), true, true, true);
          tagRoot.doLog2(path.toSvnUrl(), null, SVNRevision.HEAD, SVNRevision.HEAD,
              SVNRevision.create(0L), false, true, 0, false,
              new BranchLogCollector(startPath, path, location, branchPaths), false, false, queryPool, tagPager, commitListener);
        }
      }
      Collections.sort(new ArrayList(branchPaths.values()), new EntryNameComparator());

      // The refresher is optional and, when present, is pointed at the logged location only after
      // both log runs have finished.
      if (refresher != null) {
        refresher.setSource(location);
      }

      // Called last, after the main log and any tag log have been collected.
      listener.stop();
    }
    catch (IOException e) {
      ErrorReporter2.report(e, getErrorHandler(), LOG2);
    }
  }
}
