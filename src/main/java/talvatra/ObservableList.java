/*
 * List backed by an ArrayList that reports changes through a LockCounter-based notifier.
 * Single-element add, remove and set call fireChanged, which runs the notifier only when the
 * counter is unlocked. Bulk operations lock the counter around the inherited AbstractList loops,
 * so the per-element fireChanged calls meet a locked counter. Watchers are kept in a separate
 * collection reached through static helpers, and an owner watcher can be given at construction.
 */
package talvatra;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ObservableList extends AbstractList {
  private final Collection pending;
  private final List items;
  private final LockCounter changeGuard;
  private Reloadable3 owner;

  public ObservableList() {
    this(null, 0, null);
  }

  public ObservableList(final Reloadable3 writeReceiver) {
    this(writeReceiver, 0, null);
  }

  public ObservableList(final Collection provider) {
    this(null, 0, provider);
  }

  private ObservableList(final Reloadable3 writeReceiver, final int provider, final Collection source) {
    pending = new ArrayList();
    // The counter must exist before the copy below runs, because addAll locks it.
    changeGuard = new ListChangeNotifier(this);
    owner = writeReceiver;

    // The capacity is the larger of the given value (0 from every public constructor) and the
    // source size; for example, a 12-element source gives 12.
    int initialCapacity = provider;
    if (source != null) {
      initialCapacity = Math.max(initialCapacity, source.size());
    }
    items = createBacking(initialCapacity);

    // The copy goes through addAll, so it runs with the counter locked.
    if (source != null) {
      addAll(source);
    }
  }

  private List createBacking(final int initialCapacity) {
    // Zero or a negative value falls back to the default ArrayList constructor.
    if (initialCapacity <= 0) {
      return new ArrayList();
    }
    return new ArrayList(initialCapacity);
  }

  public void add(final int taskKey, final Object item) {
    items.add(taskKey, item);
    fireChanged();
  }

  public final boolean add(final Object o) {
    // Routed through AbstractList, which calls add(int, Object) at the end of the list, so each
    // element still fires a change.
    return super.add(o);
  }

  public Object remove(final int entryIndex) {
    final Object removed = items.remove(entryIndex);
    fireChanged();
    return removed;
  }

  public final boolean remove(final Object o) {
    // AbstractList removes through its iterator, which calls remove(int), so this path also fires
    // a change.
    return super.remove(o);
  }

  public Object get(final int taskKey) {
    return items.get(taskKey);
  }

  public Object set(final int taskKey, final Object item) {
    final Object changed = items.set(taskKey, item);
    fireChanged();
    return changed;
  }

  public int size() {
    return items.size();
  }

  public boolean addAll(final Collection c) {
    // The inherited loop calls add(int, Object) for each element, and those calls reach
    // fireChanged while the counter is locked.
    changeGuard.lock();
    try {
      return super.addAll(c);
    }
    finally {
      changeGuard.unlock();
    }
  }

  public boolean addAll(final int itemIndex, final Collection c) {
    changeGuard.lock();
    try {
      return super.addAll(itemIndex, c);
    }
    finally {
      changeGuard.unlock();
    }
  }

  public boolean removeAll(final Collection c) {
    changeGuard.lock();
    try {
      return super.removeAll(c);
    }
    finally {
      changeGuard.unlock();
    }
  }

  protected void removeRange(final int fromIndex, final int toIndex) {
    // The inherited removeRange removes through a list iterator, which calls remove(int) for each
    // element while the counter is locked.
    changeGuard.lock();
    try {
      super.removeRange(fromIndex, toIndex);
    }
    finally {
      changeGuard.unlock();
    }
  }

  public boolean retainAll(final Collection c) {
    changeGuard.lock();
    try {
      return super.retainAll(c);
    }
    finally {
      changeGuard.unlock();
    }
  }

  public Reloadable3 getOwner() {
    return owner;
  }

  public final void addListener(final Reloadable3 changeWatcher) {
    Guard.requireNonNull(changeWatcher);
    pending.add(changeWatcher);
  }

  public final void removeListener(final Reloadable3 changeWatcher) {
    Guard.requireNonNull(changeWatcher);
    pending.remove(changeWatcher);
  }

  public final LockCounter getChangeGuard() {
    return changeGuard;
  }

  public final void fireChanged() {
    changeGuard.runIfUnlocked();
  }

  private void notifyListener(Reloadable3 changeWatcher) {
    // Null watchers are ignored, so a missing owner can be passed in directly.
    if (changeWatcher == null) {
      return;
    }
    // An exception from a watcher is logged and swallowed, so one failing watcher does not break
    // its caller.
    try {
      changeWatcher.refresh5();
    }
    catch (Exception exception) {
      Guard.logException(exception);
    }
  }

  static void notifyOne(final ObservableList writeReceiver, final Reloadable3 changeWatcher) {
    writeReceiver.notifyListener(changeWatcher);
  }

  static Collection getListeners(final ObservableList writeReceiver) {
    return writeReceiver.pending;
  }
}
