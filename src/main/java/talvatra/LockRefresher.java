/*
 * Refreshes repository lock information for a working copy. It queries locks for the root node,
 * and also for its descendants when external scanning is on. Each lock is written onto the
 * matching working-copy item, and the state's result handler is notified. Items are always looked
 * up under the root model, and each changed item is reported once per fetcher.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNLock;

final class LockRefresher implements RefreshJob {
  private static final Logger2 logger = LoggerFactory2
      .lookupService("talvatra.refresh.remote");
  private final ScanSettings settings;

  public LockRefresher(ScanSettings settings) {
    this.settings = settings;
  }

  /**
   * Reports true on every call.
   */
  public synchronized boolean isRunning() {
    return true;
  }

  public void run(
      WorkingCopyState state,
      Context context,
      ClientHolder provider,
      StatusBar statusBar,
      CancelToken cancelToken) throws SVNException {
    // The externals setting decides whether descendants are refreshed along with the root.
    boolean scanExternals = this.settings.isRemoteStateScanExternals();
    logger.trace("Refreshing locks for " + context.getAbsoluteFile()
                                         + "(scanExternals=" + scanExternals + ")");
    // The set drops duplicates if the root also appears among its descendants. It is then copied
    // to a list and sorted, so fetchers run in comparator order.
    Set set = new HashSet();
    SynchronizedModel parent = state.getNode();
    set.add(parent);
    if (scanExternals) {
      set.addAll(
          EntryUtil.collectDescendants(
              state.getNode(),
              state.getNode()));
    }
    List list = new ArrayList(set);
    Collections.sort(list, new FetcherEntryComparator(null));
    Iterator iterator = list.iterator();
    while (iterator.hasNext()) {
      Fetcher fetcher = (Fetcher) iterator.next();
      // Before each fetcher's lock query, the status tooltip names the URL being refreshed.
      statusBar
          .setTooltip(
              "Refreshing locks for "
              + RevisionLabelFormatter.INSTANCE.labelOf(fetcher
              .getUrl()));
      refreshLocks(
          fetcher,
          parent,
          context,
          provider,
          state.getErrors());
    }
  }

  /**
   * Resolves the fetcher's source to a URL, reads the repository root for it, collects the locks
   * below that URL, and maps each locked path to an item under the given model.
   */
  private static void refreshLocks(
      Fetcher fetcher,
      SynchronizedModel synchronizedModel,
      Context context,
      ClientHolder provider,
      ResultHandler2 data) throws SVNException {
    Handler3 url = UrlResolver.requireUrl(context, fetcher
        .getSource2());
    Handler3 root = Handler3.fromSvnUrl(provider.openRepository(url, false)
        .getRepositoryRoot(true));
    Map map = LockCollector
        .collectLocks(provider, root, url, fetcher.getSource2());
    Set set = new HashSet();
    Set set2 = map.keySet();
    Iterator iterator = set2.iterator();
    while (iterator.hasNext()) {
      FilePath file = (FilePath) iterator.next();
      ChangeItem item = EntryUtil.findMatchingEntry(
          synchronizedModel,
          file);
      // Locked paths with no matching item are dropped.
      if (item != null) {
        StatusUpdater.applyLock(item, (SVNLock) map.get(file));
        set.add(item);
      }
    }
    // The items to report are the locked items plus those collectLockedNodes returns for them; the
    // set keeps each to one notification.
    Set itemsWithLockedChildren = new HashSet();
    itemsWithLockedChildren.addAll(set);
    itemsWithLockedChildren.addAll(LockCollector
                                     .collectLockedNodes(
                                       synchronizedModel,
                                       fetcher,
                                       set));
    iterator = itemsWithLockedChildren.iterator();
    while (iterator.hasNext()) {
      ChangeItem item = (ChangeItem) iterator.next();
      data.onItemChanged(item);
    }
  }
}
