package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Groups selection state of a selectable component like a table.
 */
public final class SelectionState2 {
  /**
   * Shared instance for no selection; every group and containsOnly query returns false for it.
   */
  public static final SelectionState2 EMPTY = new SelectionState2(Collections.EMPTY_LIST);

  private final Set typeSet;
  private final boolean allInGroupA;
  private final boolean allInGroupB;
  private final boolean allInGroupC;
  private final boolean allFlagged;
  private final List items;

  public SelectionState2(List src) {
    // A copy is taken, so later changes to the caller's list do not affect this state.
    this.items = Collections.unmodifiableList(new ArrayList(src));
    this.typeSet = collectTypes(src);
    // These flags use containsAll on the status set, which holds for an empty set, so the getters
    // also require at least one item.
    this.allInGroupA = WorkingCopyStatus2.VERSIONED_STATUSES.containsAll(this.typeSet);
    this.allInGroupB = WorkingCopyStatus2.ADDED_OR_COPIED.containsAll(this.typeSet);
    this.allInGroupC = WorkingCopyStatus2.MISSING_OR_DELETED.containsAll(this.typeSet);
    this.allFlagged = allFlagged(src);
  }

  /**
   * Returns all items.
   *
   * @return a list of all items.
   */
  public List getItems() {
    return items;
  }

  /**
   * Returns whether only a single item is selected.
   *
   * @return whether a single item is the selection.
   */
  public boolean isSingle() {
    return items.size() == 1;
  }

  /**
   * Returns the single selected item.
   *
   * @return the single selected item; null if there are other selection states.
   */
  public ChangeItem getSingleItem() {
    if (items.size() == 1) {
      return (ChangeItem) items.get(0);
    }
    return null;
  }

  /**
   * Returns the number of selected items.
   *
   * @return the number of selected items.
   */
  public int size() {
    return items.size();
  }

  /**
   * Returns whether there is at least one item selected and all of them are either versioned.
   *
   * @return whether there is at least one item selected and all of them are either versioned
   */
  public boolean isGroupA() {
    return items.size() > 0 && allInGroupA;
  }

  /**
   * Returns whether there is at least one item selected and all of them are either added or copied.
   *
   * @return whether there is at least one item selected and all of them are either added or copied
   */
  public boolean isGroupB() {
    return items.size() > 0 && allInGroupB;
  }

  /**
   * Returns whether there is at least one item selected and all of them are either missing or deleted.
   *
   * @return whether there is at least one item selected and all of them are either missing or deleted
   */
  public boolean isGroupC() {
    return items.size() > 0 && allInGroupC;
  }

  /**
   * Returns whether all items are flagged.
   *
   * @return whether all items are flagged.
   */
  public boolean isAllFlagged() {
    return allFlagged;
  }

  /**
   * Returns whether the items exclusively statis status.
   *
   * @param status the status to look for
   * @return whether the items exclusively statis status
   */
  public boolean containsOnly(WorkingCopyStatus2 status) {
    return items.size() > 0 && Collections.singleton(status).containsAll(typeSet);
  }

  /**
   * Items whose status is null are not counted, so they do not prevent a true result.
   */
  public boolean containsOnly(Set statuses) {
    return items.size() > 0 && statuses.containsAll(typeSet);
  }

  /**
   * Items with a null status are skipped, so an all-null selection yields an empty set.
   */
  private static Set collectTypes(List model) {
    Set stateNames = new HashSet();
    for (Iterator i = model.iterator(); i.hasNext();) {
      ChangeItem item = (ChangeItem) i.next();
      WorkingCopyStatus2 each = item.getStatus();
      if (each == null) {
        continue;
      }
      stateNames.add(each);
    }
    return stateNames;
  }

  /**
   * An empty list counts as not flagged, unlike the containsAll-based group flags.
   */
  private static boolean allFlagged(List lines) {
    if (lines.isEmpty()) {
      return false;
    }
    for (int i = 0; i < lines.size(); i++) {
      ChangeItem line = (ChangeItem) lines.get(i);
      if (!line.isFlagged()) {
        return false;
      }
    }
    return true;
  }
}
