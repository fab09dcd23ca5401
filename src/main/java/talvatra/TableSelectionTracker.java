package talvatra;

import java.util.HashSet;
import java.util.Set;

/**
 * A helper class binding some basic MVC presentation logic to a JTable and provides easy
 * access to the current selection.
 */
public class TableSelectionTracker
    extends CommandRunner {

  private final ResizableTable table;
  private final Set selectedItems = new HashSet();
  private int[] selectedIndices = new int[0];

  /**
   * @param table the table to bind this model to.
   */
  public TableSelectionTracker(ResizableTable table) {
    Guard.requireNonNull(table);

    this.table = table;
    table.getSelectionModel().addListSelectionListener(
        new SelectionUpdateListener(this));
    table.getTableModel().addTableModelListener(
        new TableChangeListener(this));
  }

  /**
   * @inheritDoc
   */
  public void setActive(boolean enable) {
    // Repeating the current state does nothing, so the table's enabled flag is only changed on a
    // real switch.
    if (isOn() == enable) {
      return;
    }
    super.setEnabled(enable);

    table.setEnabled(enable);
  }

  /**
   * Returns the selected item if there is exactly one, null otherwise.
   */
  public Object getSelectedItem() {
    if (getSelectionCount() != 1) {
      return null;
    }

    // The set has no order; with one element, next() returns that element.
    return selectedItems.iterator().next();
  }

  /**
   * Returns a set of currently selected items.
   */
  public Set getSelectedItems() {
    // Returns a copy, so callers can change it without affecting the tracker.
    return new HashSet(selectedItems);
  }

  /**
   * Returns the selection count.
   */
  public int getSelectionCount() {
    return selectedItems.size();
  }

  /**
   * Returns the currently selected index if there is exactly one, -1 otherwise.
   */
  public int getSelectedIndex() {
    if (selectedIndices.length != 1) {
      return -1;
    }

    return selectedIndices[0];
  }

  public ResizableTable getTable() {
    return table;
  }

  /**
   * Returns the table model.
   */
  public TableModelBase getTableModel() {
    return table.getTableModel();
  }

  /**
   * Returns whether exactly one item is selected.
   */
  public boolean hasSingleSelection() {
    return getSelectionCount() == 1;
  }

  // The forms TreeEditAction calls: getCurrent() is getSelectedItem(), getItems() is
  // getSelectedItems().
  public Object getCurrent() {
    return getSelectedItem();
  }

  public Set getItems() {
    return getSelectedItems();
  }

  // The form TableEditorPanel calls to register its actions: addSelectionListener(handler) is
  // runCommand(handler).
  public final void addSelectionListener(AbstractChangeHandler handler) {
    runCommand(handler);
  }

  /**
   * Updates this selection model to the current table state.
   */
  private void updateSelection() {
    // The indices and items are both replaced before refresh, so listeners see a consistent
    // state. The indices may contain duplicate items, but the item set does not.
    selectedIndices = table.getSelectedRows();

    selectedItems.clear();
    selectedItems.addAll(Selections.getSelectedObjects(table));

    refresh();
  }

  /**
   * Updates this selection model to the current table state.
   */
  private void updateSelectionLater() {
    // Runs synchronously, the same as updateSelection.
    updateSelection();
  }

  static void syncSelection(TableSelectionTracker tracker) {
    tracker.updateSelection();
  }

  static void syncSelectionLater(TableSelectionTracker tracker) {
    tracker.updateSelectionLater();
  }
}
