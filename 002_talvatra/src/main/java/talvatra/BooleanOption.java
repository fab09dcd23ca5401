package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A boolean value that tells its listeners when it changes.
 */
public final class BooleanOption {
  private final List listeners = new ArrayList();
  private boolean value;

  public BooleanOption(boolean value) {
    this.value = value;
  }

  public boolean getValue() {
    return value;
  }

  public void setValue(boolean value) {
    if (this.value == value) {
      return;
    }
    this.value = value;
    for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext();) {
      ((Visitor) it.next()).accept(this);
    }
  }

  public void addListener(Visitor listener) {
    listeners.add(Guard.requireNonNull(listener));
  }
}
