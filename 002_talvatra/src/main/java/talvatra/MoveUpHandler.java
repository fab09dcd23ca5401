package talvatra;

import java.util.List;

public final class MoveUpHandler extends AbstractListAction {
  private final ObservableList list;
  private final TableModelBase model;

  public MoveUpHandler(ObservableList list, TableSelectionTracker selectionTrackerer) {
    super(selectionTrackerer);

    this.list = (ObservableList) Guard.requireNonNull(list);
    this.model = selectionTrackerer.getTableModel();

    setName(Messages.getTableMoveUp());

    selectionTrackerer.syncSelection(this);
  }

  protected boolean differsFromModel(List entries) {
    // Compares by identity with the row shown first in the table.
    return this.model.getRow(0) != entries.get(0);    
  }

  /**
   * Each entry moves one place up; an entry already first stays put, and entries are handled in
   * the given order.
   */
  protected void moveUp(List entries) {
    for (Object entry : entries) {
      int index = list.indexOf(entry);
      if (index == 0) continue;
      list.remove(index);
      list.add(index - 1, entry);
    }
  }

}
