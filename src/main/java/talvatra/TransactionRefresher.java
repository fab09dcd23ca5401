/*
 * Keeps an ordered list of tracked change-set transactions and turns refresh requests on them into
 * EntryRefreshTasks placed on one named queue. A repeating Swing timer runs while at least one
 * transaction is registered, and its period follows the application's automatic refresh delay.
 * Explicit requests select the pairs related to given paths, while refreshAll takes each
 * transaction's added items. The list is guarded by this object's monitor, and getTransactions
 * hands out a copy.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.Timer;

public final class TransactionRefresher {
  private final RunnableQueue executor;
  private final LogCache source;
  private final List transactions;
  private final ListenerBroadcaster notifier;
  private final Timer delayTimer;
  private final RepositoryProfiles settings;
  private final Registry context;

  public TransactionRefresher(LogCache logCache, ApplicationSettings appSettings, RepositoryProfiles profiles,
                              Registry serveManager) {
    source = Guard.requireNonNull(logCache);
    settings = Guard.requireNonNull(profiles);
    context = Guard.requireNonNull(serveManager);
    executor = new RunnableQueue(null, "Transaction-Refresher");
    transactions = new ArrayList();
    // The zero delay is replaced at once by updateDelay. Coalescing means that backed-up ticks
    // fire once instead of in a burst.
    delayTimer = new Timer(0, new ConditionalActionListener(this));
    delayTimer.setCoalesce(true);
    delayTimer.setRepeats(true);
    updateDelay(appSettings.getAutomaticRefreshDelaySecs());
    appSettings.addListener(new EventForwarder(this));
    notifier = new ListenerBroadcaster(this);
  }

  synchronized List getTransactions() {
    return new ArrayList(transactions);
  }

  public synchronized void addTransaction(ChangeSetTracker transaction, boolean atStart) {
    // atStart puts the transaction at the front of the list, otherwise it goes at the end. The
    // first registration also starts the timer.
    transactions.add(atStart ? 0 : transactions.size(), transaction);
    if (!delayTimer.isRunning()) {
      delayTimer.start();
    }

    notifier.cancelFor(transaction);
  }

  public synchronized void removeTransaction(ChangeSetTracker transaction) {
    transactions.remove(transaction);
    // The timer stops only when the list becomes empty. Removing a transaction that is not present
    // changes nothing else.
    if (transactions.isEmpty() && delayTimer.isRunning()) {
      delayTimer.stop();
    }
  }

  public synchronized void refreshRelated(ChangeSetTracker transaction, CacheProcessingMode mode, boolean includeOwn) {
    // The union of every registered transaction's pairs, so everything any transaction tracks
    // counts as affected.
    Set set = new HashSet();
    for (ChangeSetTracker tracker : (List<ChangeSetTracker>)transactions) {
      set.addAll(tracker.getAll());
    }
    refreshAffected(transaction, set, mode, includeOwn);
  }

  public synchronized void refreshAffected(ChangeSetTracker transaction, Set set, CacheProcessingMode mode, boolean includeOwn) {
    Guard.requireNonNull(transaction);
    Guard.requireNonNull(set);
    Set roots = new HashSet();
    for (PathPair pathPair : (Set<PathPair>)set) {
      // Roots are the secondary paths of the given pairs' keys. The test below works in both
      // directions, so a root like a/b matches both a and a/b/c.
      roots.add(pathPair.getKey().getSecondary());
    }

    // per transaction, collect the pairs lying above or below any of the given roots
    List list = new ArrayList();
    for (ChangeSetTracker tracker : (List<ChangeSetTracker>)transactions) {
      Set matching = new HashSet();
      for (PathPair pathPair : (Set<PathPair>)tracker.getAll()) {
        Handler3 secondary = pathPair.getKey().getSecondary();
        for (Handler3 root : (Set<Handler3>)roots) {
          if (root.isAncestorOf(secondary) || secondary.isAncestorOf(root)) {
            matching.add(pathPair);
            // One matching root is enough, so the remaining roots are not tested.
            break;
          }
        }
      }
      // Because && binds tighter than ||, the requesting transaction is still included with an
      // empty group when includeOwn is set, even if nothing matched.
      if (!matching.isEmpty() || includeOwn && tracker == transaction) {
        list.add(new ResourcePairGroup(tracker.getRepository(), matching));
      }
    }

    // Only the requester's own pairs that appear in set are passed on, and scheduleRefresh uses
    // them only in BUILD_CACHES mode.
    Set pairs = new HashSet();
    for (PathPair pathPair : (Set<PathPair>)transaction.getAll()) {
      if (!set.contains(pathPair)) {
        continue;
      }
      pairs.add(new ResourcePair(pathPair.getKey(), pathPair.getValue()));
    }
    scheduleRefresh(list, mode, pairs);
  }

  private synchronized void updateDelay(int seconds) {
    // The delay is the setting in milliseconds but never below one second. 0 or negative seconds
    // give 1000 ms, and 30 gives 30000.
    delayTimer.setInitialDelay(Math.max(1000, seconds * 1000));
    delayTimer.setDelay(Math.max(1000, seconds * 1000));
  }

  /**
   * Refreshes each transaction's added items and skips transactions with none. UPDATE_CACHES mode
   * means no selected pairs are passed.
   */
  private synchronized void refreshAll() {
    List list = new ArrayList();
    for (ChangeSetTracker transaction : (List<ChangeSetTracker>)transactions) {
      Set set = transaction.getAddedItems();
      if (set.isEmpty()) continue;
      list.add(new ResourcePairGroup(transaction.getRepository(), set));
    }
    scheduleRefresh(list, CacheProcessingMode.UPDATE_CACHES, Collections.EMPTY_LIST);
  }

  private void scheduleRefresh(List list, CacheProcessingMode mode, Collection collection) {
    notifier.enter();
    // UPDATE_CACHES and BUILD_CACHES both turn on cache updating, and only BUILD_CACHES also
    // forwards the given pairs. Any other mode updates no caches and passes an empty set.
    boolean updateCaches = mode == CacheProcessingMode.UPDATE_CACHES || mode == CacheProcessingMode.BUILD_CACHES;
    Collection selected = mode == CacheProcessingMode.BUILD_CACHES ? collection : Collections.EMPTY_SET;
    EntryRefreshTask task = new EntryRefreshTask(list, updateCaches, selected, source, notifier, settings, context);
    executor.enqueue(task);
  }

  /**
   * Static hooks into private members: applyRefresh changes the delay, getStack exposes the queue,
   * and flush runs refreshAll.
   */
  static void applyRefresh(TransactionRefresher refresher, int seconds) {
    refresher.updateDelay(seconds);
  }

  static RunnableQueue getStack(TransactionRefresher refresher) {
    return refresher.executor;
  }

  static void flush(TransactionRefresher refresher) {
    refresher.refreshAll();
  }
}
