/*
 * Selection model that holds a list of items and notifies every registered handler whenever the
 * list is replaced by a different one. getValue returns the item only when exactly one is selected
 * and returns null otherwise.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

final class SelectedItemsModel implements SingleValueSelection {
  private final Collection listeners;
  private final List selected;

  public SelectedItemsModel() {
    listeners = new ArrayList();
    selected = new ArrayList();
  }

  public Object getValue() {
    return selected.size() == 1 ? selected.get(0) : null;
  }

  public List getSelectedItems() {
    return Collections.unmodifiableList(selected);
  }

  public void setSelectedItems(final List items) {
    // Equal lists return early without any notification. Otherwise the items are copied, so later
    // changes to the caller's list do not reach the selection.
    if (CompareUtils.equalsNullSafe(selected, items)) {
      return;
    }
    selected.clear();
    selected.addAll(items);
    notifyListeners();
  }

  public void addListener(final ItemHandler listener) {
    Guard.requireNonNull(listener);
    listeners.add(listener);
  }

  private void notifyListeners() {
    // Handlers run in the order they were added, each receiving this model.
    for (ItemHandler listener : (Collection<ItemHandler>) listeners) {
      listener.handle(this);
    }
  }
}
