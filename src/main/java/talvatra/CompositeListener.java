/*
 * Fans out progress text, numeric values, active flags and resets to a list of Lockable members,
 * reaching each one through its selection model or its lock state. Each broadcast copies the list
 * while holding this object's monitor and then calls the members outside the lock, so a member
 * added or removed during a broadcast does not disturb the loop. beginBatch locks every registered
 * member and remembers them, and endBatch unlocks exactly that remembered set, so the two must be
 * called in that order and cannot be nested.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Forwards calls to every registered listener.
 */
final class CompositeListener implements CheckableSource, DoubleValueListener {

  public CompositeListener() {
  }

  /**
   * Raw list of Lockable members, guarded by this object's monitor. Duplicates are possible
   * because add on an ArrayList always returns true, so the guard in addListener never fails.
   */
  private final List listeners = new ArrayList();

  public void report(String s) {
    List l;
    synchronized(this) {
      l = new ArrayList(listeners);
    }
    for(Iterator it = l.iterator(); it.hasNext();) {
      Lockable ct = (Lockable) it.next();
      ct.getSelectionModel().report(s);
    }
  }

  public void setDoubleValue(double d) {
    List l;
    synchronized(this) {
      l = new ArrayList(listeners);
    }
    for(Iterator it = l.iterator(); it.hasNext();) {
      Lockable ct = (Lockable) it.next();
      ct.getSelectionModel().setDoubleValue(d);
    }
  }

  /**
   * Returns true at the first member whose lock state reports active, and false when none does or
   * the list is empty.
   */
  public boolean anyActive() {
    List l;
    synchronized(this) {
      l = new ArrayList(listeners);
    }
    for(Iterator it = l.iterator(); it.hasNext();) {
      Lockable ct = (Lockable) it.next();
      if(ct.getLockState().anyActive()) {
        return true;
      }
    }
    return false;
  }

  public void setActive(boolean b) {
    List l;
    synchronized(this) {
      l = new ArrayList(listeners);
    }
    for(Iterator it = l.iterator(); it.hasNext();) {
      Lockable ct = (Lockable) it.next();
      ct.getLockState().setActive(b);
    }
  }

  public void reset() {
    List l;
    synchronized(this) {
      l = new ArrayList(listeners);
    }
    for(Iterator it = l.iterator(); it.hasNext();) {
      Lockable ct = (Lockable) it.next();
      ct.getLockState().reset();
    }
  }

  public synchronized void addListener(Lockable ct) {
    Guard.checkCondition(listeners.add(ct));
  }

  public synchronized void removeListener(Lockable ct) {
    // remove drops one matching entry and returns false when ct was not registered, which fails
    // the guard.
    Guard.checkCondition(listeners.remove(ct));
  }

  /**
   * Snapshot of the members locked by beginBatch; it is null outside a batch.
   */
  private List batch;

  public void beginBatch() {
    // A second beginBatch before endBatch fails here.
    Guard.checkCondition(batch == null);
    List l;
    synchronized(this) {
      l = new ArrayList(listeners);
      batch = new ArrayList(listeners);
    }
    for(Iterator it = l.iterator(); it.hasNext();) {
      Lockable ct = (Lockable) it.next();
      ct.lock();
    }
  }

  public void endBatch() {
    Guard.checkCondition(batch != null);
    // Unlocks the snapshot taken at the start of the batch, not the current list, so members added
    // or removed mid-batch do not unbalance lock and unlock.
    for(Iterator it = batch.iterator(); it.hasNext();) {
      Lockable ct = (Lockable) it.next();
      ct.unlock();
    }
    batch = null;
  }
}
