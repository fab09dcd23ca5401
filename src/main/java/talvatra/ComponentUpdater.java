package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * The updater of a {@link ComponentPanel}: tells the panel's listeners.
 */
final class ComponentUpdater implements Updater {
  private final ComponentPanel owner;
  private int depth;
  private boolean changed;

  ComponentUpdater(ComponentPanel owner) {
    this.owner = owner;
  }

  public void beginUpdate() {
    depth++;
  }

  public void endUpdate() {
    Guard.checkCondition(depth > 0);
    depth--;
    if (depth == 0 && changed) {
      changed = false;
      notifyListeners();
    }
  }

  public void reset() {
    if (depth > 0) {
      changed = true;
    } else {
      notifyListeners();
    }
  }

  private void notifyListeners() {
    Collection listeners = ComponentPanel.getListeners(owner);
    if (listeners == null) {
      return;
    }
    for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext();) {
      ((ChangeSetListener) it.next()).onTargetChanged(owner);
    }
  }
}
