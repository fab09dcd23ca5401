/*
 * List editing controller over a table whose rows come from an ObservableTableModel. The factories
 * wrap the model in a ColumnSelectionTable, and both adding and editing first switch off that
 * table's autoscroll. A new item is built by createItem, which feeds every other existing item to
 * the model's consumer before asking the model to compute the new value, and is then inserted
 * after the last row. The remove button is offered in the right group and the add and edit buttons
 * in the left group, each only when allowed.
 */
package talvatra;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class RowAction extends EditableListController {

  public static RowAction create(ObservableTableModel model, ListItemEditor owner, ChangeAcceptor editor) {
    // This overload always allows deletion and uses the default selection policy.
    return createInternal(model, owner, editor, true);
  }

  private static RowAction createInternal(ObservableTableModel model, ListItemEditor owner, ChangeAcceptor editor, boolean mayDelete) {
    return new RowAction(ColumnSelectionTable.create(model), owner, editor, mayDelete);
  }

  public static RowAction create(ObservableTableModel model, ListItemEditor owner, ChangeAcceptor editor, boolean mayDelete, SelectionPolicy selectionPolicy) {
    return new RowAction(ColumnSelectionTable.create(model), owner, editor, mayDelete, selectionPolicy);
  }

  protected RowAction(ResizableTable table, Marker5 owner, ChangeAcceptor editor, boolean mayRemove) {
    // Without an explicit policy, a ButtonOptions(true, true, true) serves as the selection
    // policy.
    this(table, owner, editor, mayRemove, new ButtonOptions(true, true, true));
  }

  protected RowAction(ResizableTable table, Marker5 owner, ChangeAcceptor editor, boolean mayRemove, SelectionPolicy selectionPolicy) {
    super(table, owner, editor, Messages.getTableAdd(), mayRemove, selectionPolicy);
  }

  protected boolean editSelectedItem() {
    disableAutoscroll();

    return applyEdit();
  }

  public boolean addItem() {
    disableAutoscroll();

    // The insert index is the current item count, placing the new item after the last row; with
    // three items it lands at index 3.
    int row = getModel().getState().size();

    Object item;
    try {
      // Passing null means there is no old item, so every existing item is handed to the consumer.
      item = createItem(null);
    } catch (ItemException e) {
      // A creation failure goes to the error handler, and the method returns false without
      // inserting anything.
      getErrorHandler().accept(e);
      return false;
    }

    // A null result from compute is rejected here, before insertAt runs.
    Guard.requireNonNull(item);

    insertAt(item, row);

    return true;
  }

  protected final void updateItem(Object item) {
    getModel().setValue(item);
  }

  protected final void refresh() {
    getModel().reset();
  }

  public void collectRightButtons(List registry) {
    if (isRemoveAllowed()) registry.add(getRemoveButton());
  }

  public void collectLeftButtons(List registry) {
    if (isAddAllowed()) registry.add(getAddButton());
    if (isEditAllowed()) registry.add(getEditButton());
  }

  /**
   * Every existing item except oldItem (compared by identity) is handed to the consumer before
   * compute. When adding, oldItem is null, so all items are handed over. A model that is neither
   * ListItemEditor nor ConsumerModelProvider fails the cast.
   */
  protected final Object createItem(Object oldItem) throws ItemException {
    ActionHandler model = getModel();
    ObjectConsumer consumer;

    if (model instanceof ListItemEditor) {
      consumer = (ListItemEditor) model;
    } else {
      consumer = ((ConsumerModelProvider) model).getModel();
    }

    // hand all other existing items to the consumer before computing the new one
    Collection items = model.getState();
    Iterator iterator = items.iterator();

    while (iterator.hasNext()) {
      Object item = iterator.next();

      // The comparison is by identity, so an equal but distinct copy of oldItem is still passed
      // on.
      if (item != oldItem) consumer.accept(item);
    }

    return model.compute(oldItem);
  }

  private void disableAutoscroll() {
    // Only a ColumnSelectionTable has an autoscroll switch; a table of any other type is left
    // unchanged.
    if (getTable() instanceof ColumnSelectionTable) {
      ColumnSelectionTable table = (ColumnSelectionTable) getTable();
      table.setAutoscrollEnabled(false);
    }
  }
}
