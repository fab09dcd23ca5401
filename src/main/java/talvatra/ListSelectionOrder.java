/*
 * Reorders the objects of a controller's selection list by drag and drop: canDrop tests whether
 * list objects may move to an index, and insertAt performs the move under the list's change guard,
 * then selects the moved objects.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class ListSelectionOrder implements ItemInsertionHandler {
  private final SelectionController controller;

  public ListSelectionOrder(SelectionController controller) {
    this.controller = Guard.requireNonNull(controller);
  }

  public int getCount() {
    return controller.getModel().getDataRowCount();
  }

  public boolean canDrop(List list, int index) {
    ObservableList selectionList = getList();
    if (!RangeUtil.isBetween(0L, index, selectionList.size())) {
      return false;
    }
    for (Iterator i = list.iterator(); i.hasNext();) {
      Object o = i.next();
      if (o == null) {
        return false;
      }
      int i1 = selectionList.indexOf(o);
      if (i1 < 0) {
        return false;
      }
      if (RangeUtil.isBetween((long) i1, (long) index, (long) (i1 + 1))) {
        return false;
      }
    }
    return true;
  }

  public void insertAt(List indices, int index) {
    Guard.checkCondition(indices.size() > 0 && !indices.contains(null));
    ObservableList selectionList = getList();
    Guard.checkCondition(selectionList.containsAll(indices));
    Guard.checkCondition(RangeUtil.isBetween(0L, index, selectionList.size()));
    // The object at the target index is the anchor to insert before; at the list's end there is
    // none and the objects are appended.
    Object o = index < selectionList.size() ? selectionList.get(index) : null;
    Guard.checkCondition(!indices.contains(o));
    selectionList.getChangeGuard().lock();
    try {
      // Removal shifts positions, so the anchor is looked up again: moving [a] to index 3 of [a,
      // b, c, d] removes a, finds d at 2 and yields [b, c, a, d].
      selectionList.removeAll(indices);
      int index1 = o != null
              ? selectionList.indexOf(o)
              : selectionList.size();
      Guard.checkCondition(index1 >= 0);
      List arrayList = new ArrayList(indices.size());
      for (Iterator i = indices.iterator(); i.hasNext();) {
        Object o1 = i.next();
        arrayList.add(o1);
      }
      selectionList.addAll(index1, arrayList);
    }
    finally {
      // Unlocked in finally so a failed insert leaves no lock behind.
      selectionList.getChangeGuard().unlock();
    }

    Selections.selectObjects(controller.getSummary(), indices);
  }

  private ObservableList getList() {
    return controller.getSelection();
  }
}
