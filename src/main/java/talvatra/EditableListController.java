package talvatra;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.JButton;
import javax.swing.KeyStroke;

/**
 * Base of the list editors: a table over the model's items with Add, Edit and Remove buttons.
 * Subclasses create the items and choose which buttons go left and right of the bar.
 */
public abstract class EditableListController {

  static final KeyStroke moveUpKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.ALT_MASK);

  static final KeyStroke moveDownKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.ALT_MASK);

  private final ResizableTable table;
  private final ActionHandler model;
  private final ChangeAcceptor errorHandler;
  private final boolean mayRemove;
  private final SelectionPolicy selectionPolicy;
  private final TableSelectionTracker selectionTracker;
  private final AddRowAction addAction;
  private final ProjectActionHandler editAction;
  private final JButton addButton;
  private final JButton editButton;
  private final JButton removeButton;

  protected EditableListController(ResizableTable table, ActionHandler model, ChangeAcceptor errorHandler, String addTitle, boolean mayRemove, SelectionPolicy selectionPolicy) {
    this.table = table;
    this.model = model;
    this.errorHandler = errorHandler;
    this.mayRemove = mayRemove;
    this.selectionPolicy = selectionPolicy;
    this.selectionTracker = new TableSelectionTracker(table);
    // Activated before the actions register as its selection listeners.
    this.selectionTracker.setActive(true);

    addAction = new AddRowAction(selectionTracker, this, addTitle);
    editAction = new ProjectActionHandler(selectionTracker, this);
    addButton = new JButton(addAction);
    editButton = new JButton(editAction);
    removeButton = new JButton(new DeleteRowsAction(selectionTracker, this));

    DefaultButtonHandler handler = new DefaultButtonHandler(this);
    table.addFocusListener(handler);
    table.getSelectionModel().addListSelectionListener(handler);
  }

  public abstract void collectLeftButtons(List buttons);

  public abstract void collectRightButtons(List buttons);

  public abstract boolean addItem();

  /**
   * The Edit button's action.
   */
  protected boolean editSelectedItem() {
    return applyEdit();
  }

  protected abstract void updateItem(Object item);

  protected abstract void refresh();

  protected abstract Object createItem(Object oldItem) throws ItemException;

  public ResizableTable getTable() {
    return table;
  }

  public TableSelectionTracker getSelectionModel() {
    return selectionTracker;
  }

  protected ActionHandler getModel() {
    return model;
  }

  protected ChangeAcceptor getErrorHandler() {
    return errorHandler;
  }

  AddRowAction getAddAction() {
    return addAction;
  }

  ProjectActionHandler getEditAction() {
    return editAction;
  }

  JButton getAddButton() {
    return addButton;
  }

  JButton getEditButton() {
    return editButton;
  }

  JButton getRemoveButton() {
    return removeButton;
  }

  public void addAllButtons(MnemonicAssigner assigner) {
    assigner.addButton(addButton);
    assigner.addButton(editButton);
    assigner.addButton(removeButton);
  }

  protected boolean isAddAllowed() {
    return selectionPolicy.isSingle();
  }

  protected boolean isEditAllowed() {
    return selectionPolicy.isMultiple();
  }

  protected boolean isRemoveAllowed() {
    return selectionPolicy.isEmpty();
  }

  boolean canEditSelection() {
    return canEdit();
  }

  protected boolean canEdit() {
    return isEditAllowed() && selectionTracker.hasSingleSelection();
  }

  protected boolean canRemove() {
    return mayRemove && selectionTracker.getSelectionCount() > 0
        && selectionPolicy.acceptsAll(selectionTracker.getSelectedItems());
  }

  protected void removeSelected() {
    int minSelectionIndex = table.getSelectionModel().getMinSelectionIndex();
    model.getSelection().removeAll(selectionTracker.getSelectedItems());
    Selections.selectRow(table, Math.min(minSelectionIndex, table.getRowCount() - 1));
  }

  /**
   * Edits the selected item in the editor; a replaced item takes the old one's place.
   */
  protected boolean applyEdit() {
    Object item = selectionTracker.getSelectedItem();
    Object edited;
    try {
      edited = createItem(item);
    } catch (ItemException e) {
      errorHandler.accept(e);
      return false;
    }
    ObservableList items = model.getSelection();
    if (edited != item) {
      items.set(items.indexOf(item), edited);
    } else {
      items.fireChanged();
    }
    Selections.selectAndScrollTo(table, edited);
    return true;
  }

  protected void insertAt(Object item, int row) {
    model.getSelection().add(row, item);
    Selections.selectAndScrollTo(table, item);
  }
}
