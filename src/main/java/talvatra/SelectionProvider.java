/*
 * Keeps Subversion changelists in step with the notifier's tabs. withoutIgnored filters out nodes
 * that are editable changes or editable kinds, but only for locked tabs. applyChangelist adds the
 * remaining versioned files to a named changelist and removes the filtered-out nodes from theirs.
 * synchronizeChangelists first pulls mismatched nodes out of tabs and SVN changelists, then puts
 * each node in the given map into the tab named by its changelist, creating tabs as needed. The
 * notifier object serves as the lock for every read and update of its tabs.
 */
package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.wc.SVNChangelistClient;
import org.tmatesoft.svn.core.wc.SVNStatus;

public final class SelectionProvider {

  private final Context pathResolver;
  private final SVNChangelistClient changelistClient;
  private final StatusReporter2 statusProvider;

  /**
   * When locked is false every node is copied. When it is true, ChangeItems with editable status
   * and Fetchers with editable kind are left out. The result is a new set, and the input is not
   * modified.
   */
  private static Set withoutIgnored(final Set fetchers, final boolean locked) {
    final Set result = new HashSet();

    for (Iterator i = fetchers.iterator(); i.hasNext();) {
      final Node fetcher = (Node) i.next();
      if (locked && (fetcher instanceof ChangeItem && PendingActionTracker.isEditableStatus((ChangeItem) fetcher) || fetcher instanceof Fetcher && PendingActionTracker.isEditableKind((Fetcher) fetcher))) {
        continue;
      }

      result.add(fetcher);
    }

    return result;
  }

  public SelectionProvider(final Context pathResolver, final SVNChangelistClient changelistClient, final StatusReporter2 statusProvider) {
    this.pathResolver = pathResolver;
    this.changelistClient = changelistClient;
    this.statusProvider = statusProvider;
  }

  public Set applyChangelist(final String name, final Set fetchers, final boolean locked) throws SVNException {
    final Set fetchers2 = withoutIgnored(fetchers, locked);

    final Set includedFiles = new HashSet();
    for (Iterator i = fetchers2.iterator(); i.hasNext();) {
      final Node fetcher = (Node) i.next();
      final File file = pathResolver.toFile(fetcher.getKind());
      final SVNStatus status = SvnStatusUtil.getStatus(file, statusProvider);
      // Only nodes that resolve to a versioned file are added; directories, unversioned paths and
      // a null status are skipped.
      if (status != null && status.getKind() == SVNNodeKind.FILE && WorkingCopyStatus2.fromStatus(status).isVersioned()) {
        includedFiles.add(file);
      }
    }

    final Set excludedFiles = new HashSet();
    // Nodes removed by the filter are taken out of their changelists whatever their kind or
    // status.
    for (Iterator i = fetchers.iterator(); i.hasNext();) {
      final Node fetcher = (Node) i.next();
      if (!fetchers2.contains(fetcher)) {
        excludedFiles.add(pathResolver.toFile(fetcher.getKind()));
      }
    }

    // Each SVN call runs only when its array is non-empty, and SVNDepth.EMPTY limits it to the
    // listed paths themselves.
    if (includedFiles.size() >= 1) {
      changelistClient.addToChangelist(
          (File[]) includedFiles.toArray(new File[includedFiles.size()]),
          SVNDepth.EMPTY,
          name,
          null);
    }

    if (excludedFiles.size() >= 1) {
      changelistClient.removeFromChangelist(
          (File[]) excludedFiles.toArray(new File[excludedFiles.size()]),
          SVNDepth.EMPTY,
          null);
    }

    return fetchers2;
  }

  public void synchronizeChangelists(final Notifier propertiesProvider, final Map changelists) throws SVNException {
    final Set removed = new HashSet();

    synchronized (propertiesProvider) {
      for (Iterator itT = propertiesProvider.getTabs().iterator(); itT.hasNext();) {
        final Filter2 tab = (Filter2) itT.next();

        final Set fetchers2 = withoutIgnored(tab.getItems(), tab.isLocked());
        final List items = new ArrayList(tab.getItems());
        for (Iterator i = items.iterator(); i.hasNext();) {
          final Node fetcher = (Node) i.next();

          // A node the filter drops is removed, and a kept Fetcher is left alone. Any other node
          // is removed only if the map gives it a changelist other than the tab's name and its
          // path is versioned.
          if (!fetchers2.contains(fetcher)) {
            removed.add(fetcher);
          } else if (fetcher instanceof Fetcher) {
            continue;
          } else {
            if (changelists.containsKey(fetcher)) {
              if (!CompareUtils.equalsNullSafe(changelists.get(fetcher), tab.getMessage())) {
                if (SvnStatusUtil.isVersioned(pathResolver, fetcher.getKind())) {
                  removed.add(fetcher);
                }
              }
            }
          }
        }
      }

      if (!removed.isEmpty()) {
        final boolean removeLocks = false;
        // Removed nodes are passed on with no target tab and with lock removal turned off.
        propertiesProvider.propagate(removed, null, removeLocks);
      }
    }

    // The SVN update runs outside the lock. Each removed node is also dropped from the map, so the
    // second pass does not place it again: a node in tab "A" that the map assigns to "B" leaves
    // A's changelist and is not added to B in this call.
    if (!removed.isEmpty()) {
      final List files = EntryUtil.resolvePaths(pathResolver, removed);
      changelistClient.removeFromChangelist((File[]) files.toArray(new File[files.size()]), SVNDepth.EMPTY, null);
      for (Iterator i = removed.iterator(); i.hasNext();) {
        final Node fetcher = (Node) i.next();
        changelists.remove(fetcher);
      }
    }

    synchronized (propertiesProvider) {
      for (Iterator i = changelists.keySet().iterator(); i.hasNext();) {
        final Node fetcher = (Node) i.next();

        final String listName = (String) changelists.get(fetcher);
        // An entry with a null name names no changelist and is skipped.
        if (listName == null) {
          continue;
        }

        // Every node the map still assigns to a list must be versioned.
        Guard.checkCondition(fetcher.isVersioned());

        Filter2 tab = null;
        for (Iterator itT = propertiesProvider.getTabs().iterator(); itT.hasNext();) {
          Filter2 other = (Filter2) itT.next();
          // The first tab whose message equals the list name is used; if none matches, a new tab
          // with that name is added.
          if (other.getMessage().equals(listName)) {
            tab = other;

            break;
          }
        }

        if (tab == null) {
          tab = propertiesProvider.addTab(listName, false, true, false);
        }

        propertiesProvider.propagate(Collections.singleton(fetcher), tab, false);
      }
    }
  }
}
