/*
 * Boolean value that calls every registered Visitor, in the order added and with the flag itself,
 * whenever the value really changes; it starts false unless a value is given.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ObservableFlag {
  private final List listeners = new ArrayList();
  private boolean value;

  public ObservableFlag() {
  }

  public ObservableFlag(boolean value) {
    this.value = value;
  }


  public boolean getValue() {
    return this.value;
  }

  public boolean get() {
    return getValue();
  }

  public void setValue(boolean value) {
    // Setting the same value notifies nobody.
    if (this.value == value) {
      return;
    }

    this.value = value;

    for (Iterator iterator = this.listeners.iterator(); iterator.hasNext();) {
      Visitor visitor = (Visitor)iterator.next();

      visitor.accept(this);
    }
  }

  public void addListener(Visitor visitor) {
    // Duplicates are kept and called twice, and there is no removal.
    this.listeners.add(visitor);
  }
}
