/*
 * Keeps listeners in the order they were added, and on fireEvents calls complete on each of them
 * in that order. Listeners are never removed, and one added twice is completed twice.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class EventBroadcaster {
  private final List listeners = new ArrayList();

  public void addListener(Completable listener) {
    Guard.requireNonNull(listener);
    this.listeners.add(listener);
  }

  public void fireEvents() {
    Completable listener;
    for(Iterator iterator = this.listeners.iterator(); iterator.hasNext(); listener.complete()) {
      listener = (Completable)iterator.next();
    }

  }
}
