/*
 * A list editor over a table that adds move-up and move-down buttons to the base add, edit and
 * remove buttons. forSelection and forModel build it around a ResizableTable made from a table
 * model, and the up and down actions receive the selection tracker and this panel. A move takes
 * the selected item out of the model's selection list and reinserts it one place away while the
 * list's change guard is locked, then reselects it. New items come from the model's compute and
 * are inserted at the selected index.
 */
package talvatra;

import java.util.List;

import javax.swing.JButton;

public class ReorderButtonsPanel extends EditableListController
{
  private final JButton upButton;
  private final JButton downButton;

  public static ReorderButtonsPanel forSelection(SelectionController selectionController, ListEditorModel itemModel, ChangeAcceptor changeAcceptor)
  {
    ReorderButtonsPanel panel = forModel(selectionController.getModel(), itemModel, changeAcceptor);
    // The selection controller is refreshed only after the panel has been built.
    SelectionController.refreshNow(selectionController);
    return panel;
  }

  public static ReorderButtonsPanel forModel(TableModelBase tableModel, ListEditorModel itemModel, ChangeAcceptor changeAcceptor)
  {
    return forModel(tableModel, itemModel, changeAcceptor, true);
  }

  public static ReorderButtonsPanel forModel(TableModelBase tableModel, ListEditorModel itemModel, ChangeAcceptor changeAcceptor, boolean visible)
  {
    return new ReorderButtonsPanel(ResizableTable.create(tableModel), itemModel, changeAcceptor, visible);
  }

  protected ReorderButtonsPanel(ResizableTable table, ListEditorModel itemModel, ChangeAcceptor changeAcceptor, boolean visible)
  {
    // The default ButtonOptions passes true for all three flags.
    this(table, itemModel, changeAcceptor, visible, new ButtonOptions(true, true, true));
  }

  private ReorderButtonsPanel(ResizableTable resizableTable, ListEditorModel itemModel, ChangeAcceptor changeAcceptor, boolean embedded, ButtonOptions buttonOptions)
  {
    super(resizableTable, itemModel, changeAcceptor, Messages.getTableInsert(), embedded, buttonOptions);

    TableSelectionTracker tracker = getSelectionTracker();

    ReadOnlyTreeAction moveUpAction = new ReadOnlyTreeAction(tracker, this);
    CanRunAction moveDownAction = new CanRunAction(tracker, this);

    this.upButton = new JButton(moveUpAction);
    // setDefaultCapable(false) keeps the up and down buttons from becoming a root pane's default
    // button.
    this.upButton.setDefaultCapable(false);

    this.downButton = new JButton(moveDownAction);
    this.downButton.setDefaultCapable(false);
  }

  protected boolean isReorderable()
  {
    // Reordering is possible only while the model's selection list is non-empty.
    return !getModel().getSelection().isEmpty();
  }

  public boolean addItem()
  {
    ActionHandler model = getModel();
    int selectedIndex = getSelectionTracker().getSelectedIndex();
    // An index within 0 and the last selection-list index is kept. Otherwise, for example -1 with
    // no selected row, or any index when the selection list is empty (range 0 to -1), the index
    // becomes the state list's size.
    if (!RangeUtil.isBetween(0L, selectedIndex, model.getSelection().size() - 1)) {
      selectedIndex = model.getState().size();
    }

    Object newItem;
    try {
      // A new item is created with no existing value. On ItemException the error handler receives
      // the exception, and false is returned with nothing inserted.
      newItem = createItem(null);
    }
    catch (ItemException ex) {
      getErrorHandler().accept(ex);
      return false;
    }

    // A null item fails here, before insertAt.
    Guard.requireNonNull(newItem);
    insertAt(newItem, selectedIndex);
    return true;
  }

  protected final void updateItem(Object value)
  {
    ListEditorModel listEditorModel = (ListEditorModel) getModel();
    // The value is stored first, then the index of the table's selected row.
    listEditorModel.setCurrentValue(value);
    listEditorModel.setCurrentIndex(getTable().getSelectedRow());
  }

  protected final void refresh()
  {
    ListEditorModel listEditorModel = (ListEditorModel) getModel();
    listEditorModel.prepareNewItem();
    // After preparing a new item, the current index is set to the item count, one past the last
    // index, or to -1 when there is no item list.
    listEditorModel.setCurrentIndex(listEditorModel.getItems() != null ? listEditorModel.getItems().size() : -1);
  }

  public void collectLeftButtons(List buttons)
  {
    if (isAddAllowed()) {
      buttons.add(getAddButton());
    }
    // The up and down buttons are always listed; the add, edit and remove buttons only when
    // allowed.
    buttons.add(this.upButton);
    buttons.add(this.downButton);
  }

  public void collectRightButtons(List buttons)
  {
    if (isEditAllowed()) {
      buttons.add(getEditButton());
    }
    if (isRemoveAllowed()) {
      buttons.add(getRemoveButton());
    }
  }

  protected Object createItem(Object existingValue)
    throws ItemException
  {
    return getModel().compute(existingValue);
  }

  public static ReorderButtonsPanel createButtons(SelectionController selectionController, ListEditorModel itemModel, ChangeAcceptor changeAcceptor) {
    return forSelection(selectionController, itemModel, changeAcceptor);
  }

  public void registerMnemonics(MnemonicAssigner mnemonicAssigner) {
    addAllButtons(mnemonicAssigner);
  }

  public void addAllButtons(MnemonicAssigner mnemonicAssigner)
  {
    // The base buttons get mnemonics before the up and down buttons.
    super.addAllButtons(mnemonicAssigner);
    mnemonicAssigner.addButton(this.upButton);
    mnemonicAssigner.addButton(this.downButton);
  }

  boolean canMoveDown()
  {
    // Returns false with no selection, with a null selected item, with an empty state list, or
    // when the item is the last one by identity. With state [a, b, c] and c selected, the result
    // is false.
    if (getSelectionModel().getSelectionCount() == 0) {
      return false;
    }

    Object selectedItem = getSelectionTracker().getSelectedItem();
    return selectedItem != null
      && !getModel().getState().isEmpty()
      && !isLast(getModel().getState(), selectedItem);
  }

  protected void moveDown()
  {
    ObservableList itemList = getModel().getSelection();
    Object selectedItem = getSelectionTracker().getSelectedItem();
    // The item is removed and re-added one index later. With [a, b, c] and b at index 1, removing
    // gives [a, c] and adding at 2 gives [a, c, b]. The finally block releases the guard even if a
    // list call throws.
    int selectedIndex = itemList.indexOf(selectedItem);
    itemList.getChangeGuard().lock();
    try {
      itemList.remove(selectedIndex);
      itemList.add(selectedIndex + 1, selectedItem);
    }
    finally {
      itemList.getChangeGuard().unlock();
    }

    // The item is reselected by object because its row has changed.
    Selections.selectObject(getTable(), selectedItem);
    SwingUtils.bringToFront(getTable());
  }

  boolean canMoveUp()
  {
    if (getSelectionModel().getSelectionCount() == 0) {
      return false;
    }

    Object selectedItem = getSelectionTracker().getSelectedItem();
    return selectedItem != null
      && !getModel().getState().isEmpty()
      && !isFirst(getModel().getState(), selectedItem);
  }

  protected void moveUp()
  {
    ObservableList itemList = getModel().getSelection();
    Object selectedItem = getSelectionTracker().getSelectedItem();
    int selectedIndex = itemList.indexOf(selectedItem);
    itemList.getChangeGuard().lock();
    try {
      itemList.remove(selectedIndex);
      // With [a, b, c] and b at index 1, removing gives [a, c] and adding at 0 gives [b, a, c].
      itemList.add(selectedIndex - 1, selectedItem);
    }
    finally {
      itemList.getChangeGuard().unlock();
    }

    Selections.selectObject(getTable(), selectedItem);
    SwingUtils.bringToFront(getTable());
  }

  private static boolean isFirst(ObservableList itemList, Object item)
  {
    // Comparison is by identity. Callers check isEmpty first, because get(0) on an empty list
    // would throw.
    return itemList.get(0) == item;
  }

  private static boolean isLast(ObservableList itemList, Object item)
  {
    return itemList.get(itemList.size() - 1) == item;
  }

  // The form its list code calls: the table's selection tracker.
  public TableSelectionTracker getSelectionTracker() {
    return getSelectionModel();
  }
}
