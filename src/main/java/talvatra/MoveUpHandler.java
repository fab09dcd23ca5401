/*
 * Moves the selected entries of an ObservableList one place up. On construction it takes the
 * table's move-up text as its name and registers itself with the selection tracker.
 */
package talvatra;

import java.util.List;

public final class MoveUpHandler extends ListModificationAction {
  private final ObservableList list;
  private final TableModelBase model;

  public MoveUpHandler(ObservableList list, TableSelectionTracker selectionTracker) {
    super(selectionTracker);

    this.list = Guard.requireNonNull(list);
    this.model = selectionTracker.getTableModel();

    setName(Messages.getTableMoveUp());

    selectionTracker.runCommand(this);
  }

  /**
   * Refuses when the first given entry is the table's top row, compared by identity.
   */
  protected boolean acceptsItems(List entries) {
    return this.model.getRowValue(0) != entries.get(0);    
  }

  protected void applyToItems(List entries) {
    for (Object entry : entries) {
      int index = list.indexOf(entry);
      if (index == 0) continue;
      list.remove(index);
      list.add(index - 1, entry);
    }
  }

}
