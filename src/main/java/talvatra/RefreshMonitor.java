package talvatra;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Watches the transactions for revisions the transaction store does not know yet: while a
 * refresh has found one, the tray icon animates. Built only under a valid license.
 */
final class RefreshMonitor {

  private final TrayNotifier tray;
  private final TransactionStore store;
  private Map revisions = Collections.EMPTY_MAP;
  private Map urls = Collections.EMPTY_MAP;
  private boolean dirty;
  private boolean attached;

  private RefreshMonitor(TrayNotifier tray, TransactionStore store) {
    this.tray = tray;
    this.store = store;
  }

  static RefreshMonitor create(TrayNotifier tray, TransactionsStore registry, TransactionStore store,
      TagBranchLayouts layouts, TransactionRefresher refresher, DelegatingDialogDisplayer displayer) {
    return new RefreshMonitor(tray, store);
  }

  /**
   * Starts following the store, so revisions marked as known clear the flag.
   */
  synchronized void attach() {
    if (!attached) {
      attached = true;
      store.addListener(new TransactionStoreListener(this));
    }
  }

  /**
   * Takes the revisions of a refresh (per location, a collection of log entries) and the
   * repository URL of each location.
   */
  synchronized void updateDirty(Map revisions, Map urls) {
    this.revisions = revisions;
    this.urls = urls;
    SwingUtilities.invokeLater(new MonitorNotifyRunnable(this));
  }

  synchronized boolean isDirty() {
    return dirty;
  }

  private synchronized boolean computeDirty() {
    for (Iterator it = revisions.keySet().iterator(); it.hasNext();) {
      Object location = it.next();
      Handler3 url = (Handler3) urls.get(location);
      if (url == null) {
        continue;
      }
      for (Iterator entries = ((Collection) revisions.get(location)).iterator(); entries.hasNext();) {
        LogEntryData entry = (LogEntryData) entries.next();
        if (!store.isKnown(url, entry.getRevision())) {
          return true;
        }
      }
    }
    return false;
  }

  static void notifyOf(RefreshMonitor monitor) {
    boolean nowDirty = monitor.computeDirty();
    synchronized (monitor) {
      monitor.dirty = nowDirty;
    }
    monitor.tray.setAnimating(nowDirty);
  }
}
