/*
 * Lets the user pick one cached repository URL and queues a command to rebuild the log cache from
 * a chosen start revision. perform first checks that some cache entry has URLs. It then builds one
 * descriptor per cached URL, sorts them, preselects the first one that is an ancestor of the
 * working copy's root URL, and shows a reusable selection panel. After confirmation it adds an
 * UpdateToRevision command to the repository's command queue. I/O and SVN errors end in warning
 * dialogs.
 */
package talvatra;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;

public final class RebuildLogCacheAction extends AbstractChangeHandler<ProjectContext2> {
  private static final Logger2 log = LoggerFactory2.lookupService("talvatra.actions.rebuildLogCache");

  private final LogCache cache;
  private LogCacheRebuildPanel selector;

  public RebuildLogCacheAction(ProjectContext2 context, LogCache cache) {
    super(context);
    this.cache = Guard.requireNonNull(cache);
    context.register(this);
  }

  protected boolean isEnabledFor(ProjectContext2 context2) {
    return true;
  }

  /**
   * Scans in list order, so the result depends on how the caller sorted the list. Returns null
   * when the source has no context, when resolving the root URL throws SVNException, or when no
   * entry matches.
   */
  public static ResourceDescriptor findMatchingEntry(List caches, ModelSource source) {
    // Returns the first entry having a URL that is an ancestor of the context's root URL
    Context context = source.getContext();
    if (context == null) {
      return null;
    }
    try {
      Handler3 url = UrlResolver.requireUrl(context, RepositoryPath.ROOT);
      for (Iterator i = caches.iterator(); i.hasNext();) {
        ResourceDescriptor cache = (ResourceDescriptor) i.next();
        for (Iterator j = cache.getNode().getCache().getUrls().iterator(); j.hasNext();) {
          Handler3 cacheUrl = Handler3.fromSvnUrl((SVNURL) j.next());
          if (cacheUrl.isAncestorOf(url)) {
            return cache;
          }
        }
      }
    } catch (SVNException e) {
      return null;
    }
    return null;
  }

  protected void perform(ProjectContext2 context2) {
    ProjectContext context = context2.getContext();
    ActionSource source = context.getSettings();
    try {
      // quick check: if there are no caches at all then there is nothing to do
      boolean hasCaches = false;
      for (Iterator i = cache.getEntries().iterator(); i.hasNext();) {
        LogCache3 entry = (LogCache3) i.next();
        if (entry.getCache().getUrls().size() > 0) {
          hasCaches = true;
          break;
        }
      }
      if (!hasCaches) {
        MessageDialogs.showWarningDialog(LogCacheTexts.getLocalizedRebuildTitle(),
                                         LogCacheTexts.getNoCachesToRebuild(), null, source);
        return;
      }

      if (selector == null) {
        // The panel is created once and reused by later calls; its cache list is replaced on each
        // call.
        selector = new LogCacheRebuildPanel(source);
      }
      RepositoryPoolFactory provider = context.getStatus().getDataSource();
      List caches = new ArrayList();
      for (Iterator i = cache.getEntries().iterator(); i.hasNext();) {
        LogCache3 entry = (LogCache3) i.next();
        for (Iterator j = entry.getCache().getUrls().iterator(); j.hasNext();) {
          Handler3 url = Handler3.fromSvnUrl((SVNURL) j.next());
          // A cache entry with several URLs contributes one descriptor per URL, and all of them
          // share that entry.
          caches.add(new ResourceDescriptor(url, entry));
        }
      }
      // Sorting comes before the match search, so the preselected cache is the first ancestor in
      // sorted order.
      Collections.sort(caches, Named.EMPTY);
      selector.setCaches(caches);
      ResourceDescriptor match = findMatchingEntry(caches, context.getStatus());
      if (match != null) {
        selector.setSelectedCache(match);
      }

      // Cancelling the dialog, or confirming with no cache selected, leaves everything unchanged.
      if (!MessageDialogs.confirm(selector, source)) {
        return;
      }
      ResourceDescriptor selectedCache = selector.getSelectedCache();
      if (selectedCache == null) {
        return;
      }

      long start = selector.getStartRevision();
      boolean deleteCache = selector.isCheckboxSelected();
      // The command carries the selected URL with the start revision, the repository pool from the
      // status source, the whole cache and the state of the delete checkbox.
      context2.getWorkspace().getRepository2().addSimpleCommand(new UpdateToRevision(new RevisionItem(selectedCache.getResource(),
                                                                                         start), provider, cache,
                                                                        deleteCache, source));
    } catch (IOException e) {
      ErrorReporter2.reportIOError(e, source, log);
    } catch (SVNException e) {
      ErrorReporter2.reportSvnError(e, source, log);
    }
  }
}
