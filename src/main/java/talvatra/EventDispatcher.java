/*
 * Keeps Command listeners in insertion order and hands each fired event to every one of them in
 * that order. Duplicates are kept, and removal drops only the first match. Listeners must not be
 * added or removed during fire, because the ArrayList iterator fails fast.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EventDispatcher {
  private final List listeners = new ArrayList();

  public void addListener(Command command) {
    listeners.add(command);
  }

  public void fire(Object event) {
    for (Iterator it = listeners.iterator(); it.hasNext();) {
      Command command = (Command)it.next();
      command.handleObject(event);
    }
  }

  public void removeListener(Command command) {
    listeners.remove(command);
  }
}
