/*
 * Queries the remote status of a working-copy node and, when asked, of its child nodes.
 * collectRemoteStates maps each node's options to the revision it was last updated to.
 * scanRemoteStates sorts those entries and, for each versioned one with a remote URL, refreshes
 * the status updater, reports status through the checkout client and flushes the updater. A server
 * that does not support locking sets a flag that callers can read, instead of raising an error.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sf.retrotranslator.runtime.java.lang._String;

import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNRevision;

public final class RemoteStateScanner {
  public static final Logger2 LOG = LoggerFactory2.getLogger("talvatra.remotestate.scanner");

  private final SynchronizedModel repository;
  private final Context pathResolver;
  /**
   * Once set during a scan, this flag is never cleared by the shown code.
   */
  private boolean lockingUnsupported;

  public RemoteStateScanner(SynchronizedModel repository, Context pathResolver) {
    this.repository = repository;
    this.pathResolver = pathResolver;
  }

  public boolean isLockingUnsupported() {
    return lockingUnsupported;
  }

  public void scanRemoteStates(final NodeOptions startInfo, final ClientHolder repositoryAccess, final CancelToken listener, final ResultHandler2 handler,
                               final boolean process, final boolean explicitBinaryMode, final MessageSink messages) throws SVNException {
    final Map lastRC = collectRemoteStates(repository, startInfo, process);

    final SVNRevision startRevision = SVNRevision.HEAD;
    final RemoteStatusReporter statusReporter =
        repositoryAccess.createCheckoutClient(null);

    final StatusUpdater g;
    g = new StatusUpdater(repository, handler);

    final RemoteStateHandler startLocation;
    startLocation = new RemoteStateHandler(pathResolver, listener, g);

    final List entryList = new ArrayList(lastRC.keySet());
    // Hash map keys have no order, so sorting fixes the order of the queries.
    Collections.sort(entryList, new NodeOptionsComparator());

    for (Iterator iterator = entryList.iterator(); iterator.hasNext(); ) {
      final NodeOptions entry = (NodeOptions) iterator.next();
      final Long result = (Long) lastRC.get(entry);
      final RepositoryPath location = entry.getNode();

      final Fetcher itemEntry =
          EntryUtil.findFetcher(repository, location);
      if (itemEntry != null && itemEntry.getRemoteUrl() != null) {
        final NodeState state = itemEntry.getNodeState();
        // Unversioned, ignored and missing nodes are skipped, as are nodes without a fetcher or a
        // remote URL.
        if (state != NodeState.UNVERSIONED && state != NodeState.IGNORED && state != NodeState.MISSING) {

          final boolean recursive = entry.isRecursive();
          // refreshFrom runs before the query and flushDirty after it; if the query throws an
          // error that is rethrown, the flush does not run.
          g.refreshFrom(location, recursive);
          try {
            messages.report("Querying remote state for " + PathUtils.displayName(itemEntry.getSource2()));
            if (LOG.isDebugEnabled()) {
              LOG.debug("Querying remote state for " + pathResolver.toFile(itemEntry.getSource2()));
            }
            // An unknown revision arrives as null and is passed as -1; a recursive entry uses
            // infinite depth, and any other entry uses immediates.
            statusReporter.reportStatus(
                new RemoteStatusProvider(itemEntry, pathResolver, repository, messages),
                result != null? result.longValue(): -1L,
                recursive
                    ? SVNDepth.INFINITY
                    : SVNDepth.IMMEDIATES,
                true,
                explicitBinaryMode,
                startLocation);
          } catch (SVNException e) {
            // Only a not-implemented error whose message mentions lock is absorbed; any other
            // error stops the scan.
            if (e.getErrorMessage().getErrorCode() == SVNErrorCode.RA_NOT_IMPLEMENTED &&
                _String.contains(e.getErrorMessage().getMessage(), "lock")) {
              lockingUnsupported = true;
            } else {
              throw e;
            }
          }
          g.flushDirty();
        }
      }
    }
  }

  /**
   * Collects pairs consisting of a working copy path and the revision when the path has been updated last time.
   */
  private static Map collectRemoteStates(SynchronizedModel repository, NodeOptions startInfo, boolean process) {
    final Fetcher itemEntry = EntryUtil.findFetcher(repository, startInfo.getNode());

    Map result = new HashMap();

    // With no fetcher for the start node the map is empty, and the scan queries nothing.
    if (itemEntry == null) {
      return result;
    }

    result.put(startInfo, getRemoteRevision(EntryUtil.findWorkingEntry(itemEntry)));

    // Child nodes are added only when process is true and the start node is recursive.
    if (process && startInfo.isRecursive()) {
      final Set itemEntries =
          EntryUtil.findChildFetchers(repository, itemEntry);

      for (Iterator iterator = itemEntries.iterator(); iterator.hasNext(); ) {
        final Fetcher entry = (Fetcher) iterator.next();
        final NodeOptions start = new NodeOptions(entry.getRepositoryPath(), true, true, false);
        result.put(start, getRemoteRevision(entry));
      }
    }
    return result;
  }

  private static Long getRemoteRevision(Fetcher entry) {
    if (entry == null) {
      return null;
    }
    final Long rc = entry.getRevisionNumber();
    // A stored revision of -1 is turned into null, which scanRemoteStates turns back into -1.
    if (rc != null && rc.longValue() == -1) {
      return null;
    }
    return rc;
  }

}
