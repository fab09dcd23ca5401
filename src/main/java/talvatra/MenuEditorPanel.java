/*
 * Builds an editor for a menu layout: a table of available items beside a tree of the menu, linked
 * by buttons, popups, double-click and drag and drop. allItems keeps every known item in its
 * canonical order, and itemMap finds an item by its ActionId. This class only reads these two
 * collections; other classes in the package reach them through the static getters. updateMenu
 * loads a menu into the tree and refills the table. Items removed from the tree go back into the
 * table at their canonical position.
 */
package talvatra;

import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public final class MenuEditorPanel {
  private final EntryTreeModel treeModel = new EntryTreeModel();
  private final List allItems = new ArrayList();
  private final Map itemMap = new HashMap();

  private final SelectionController availableList;
  private final AutoscrollTree menuTree;
  private final TableSelectionTracker availableTable;
  private final TreeSelectionTracker menuTable;
  private final ActionSource owner;

  public MenuEditorPanel(MenuContainer menuContainer, MenuContext menuContext, ActionSource owner) {
    // Runs first, while owner and the widgets are still unset; only the field-initialised
    // treeModel, allItems and itemMap exist at this point.
    this.installMenuListener(menuContainer, menuContext);
    this.owner = Guard.requireNonNull(owner);
    this.menuTree = new AutoscrollTree(this.treeModel);
    // With the root hidden, the menu's top-level entries form the tree's first visible level, and
    // root handles let them be expanded.
    this.menuTree.setRootVisible(false);
    this.menuTree.setShowsRootHandles(true);
    this.menuTree.setCellRenderer(new ItemCellRenderer(menuContext));
    List columns = new ArrayList();
    columns.add(new ItemTextRenderer(this, "Available Menu Items"));
    this.availableList = SelectionController.forList(columns);
    // The table rows come from an ObservableList built on allItems; updateMenu later clears and
    // refills this list.
    this.availableList.setSelection(new ObservableList(this.allItems));
    ResizableTable table = ResizableTable.create(this.availableList.getModel());
    table.setAutoResizeMode(3);
    TableRowSearch.install(table, new MenuEntryLabelRenderer(this, table));
    this.availableTable = new TableSelectionTracker(table);
    this.availableTable.setActive(true);
    this.menuTable = new TreeSelectionTracker(this.menuTree);
    this.menuTable.setActive(true);
    TableDragSupport.install(table, 2, new DefaultListFilter(this));
    TreeDragSource.install(this.menuTree, 2, new RootNodeFilter(this));
    TreeTransferDropHandler.install(this.menuTree, new MenuTreeDropListener(this));
  }

  /**
   * Only items whose value is in set are kept, and they keep their allItems order; menu must not
   * be null.
   */
  public void updateMenu(MenuStructure menu, Set set) {
    Guard.requireNonNull(menu);
    this.treeModel.setRootData(menu);
    List visibleItems = new ArrayList();
    Iterator iterator = this.allItems.iterator();

    while (iterator.hasNext()) {
      LabeledValue item = (LabeledValue) iterator.next();
      if (set.contains(item.getValue())) {
        visibleItems.add(item);
      }
    }

    // The visitor works on the same list that then refills the table, so any change it makes to
    // visibleItems is what the table shows.
    menu.accept(new MenuItemsUpdater(this, visibleItems));
    // The table's list is cleared and refilled in place rather than swapped, so the table stays
    // bound to the same list object.
    this.availableList.getSelection().clear();
    this.availableList.getSelection().addAll(visibleItems);
  }

  /**
   * Creates the actions and buttons, wires the popups, double-click and tree mouse handling, then
   * lays everything out. Each call creates new actions and adds one more mouse listener to the
   * tree, so it is meant to be called once per panel.
   */
  public JComponent createComponent() {
    AbstractChangeHandler addAction = this.createAddButtonAction();
    AbstractChangeHandler removeAction = this.createRemoveAction();
    AbstractChangeHandler moveUpAction = this.createMoveUpAction();
    AbstractChangeHandler moveDownAction = this.createMoveDownAction();
    ConfirmableAction menuAction = this.createMenuAction();
    ConfirmableAction separatorAction = this.createSeparatorAction();
    MnemonicAssigner group = MnemonicAssigner.create();
    JButton button = this.createToolButton(addAction, group);
    JButton button1 = this.createToolButton(removeAction, group);
    JButton button2 = this.createToolButton(menuAction, group);
    JButton button3 = this.createToolButton(separatorAction, group);
    JButton button4 = this.createToolButton(moveUpAction, group);
    JButton button5 = this.createToolButton(moveDownAction, group);
    // All six buttons are added to the mnemonic group before finish is called.
    group.finish();
    MenuBuilder addMenu = new MenuBuilder("Table", false);
    addMenu.addAction(addAction);
    this.availableList.getSummary().setPopupProvider(new PopupMenuProvider(addMenu.getMenu().getPopupMenu()));
    MenuBuilder treeMenu = new MenuBuilder("Tree", false);
    treeMenu.addAction(menuAction);
    treeMenu.addAction(separatorAction);
    treeMenu.markSeparator();
    treeMenu.addAction(removeAction);
    // The remove action appears in the tree popup and is also bound on the tree itself.
    this.menuTree.bindAction(removeAction);
    this.menuTree.setPopupProvider(PopupProviders.forMenu(treeMenu.getMenu().getPopupMenu()));
    // Double-clicking a table row runs the same action as the Add >> button.
    DoubleClickListener.addDoubleClickListener(this.availableList.getSummary(), addAction);
    this.installTreeMouseListener();
    FormLayoutBuilder buttons1 = new FormLayoutBuilder();
    buttons1.nextColumnIndex();
    buttons1.nextRowIndex();
    buttons1.nextRelatedRowIndex();
    buttons1.nextRowIndex();
    // Buttons sit on even rows; the odd rows are the gaps and spacers added above.
    buttons1.add(button, 0, 0);
    buttons1.add(button1, 2, 0);
    FormLayoutBuilder buttons2 = new FormLayoutBuilder();
    buttons2.nextColumnIndex();
    buttons2.nextRowIndex();
    buttons2.nextRelatedRowIndex();
    buttons2.nextRowIndex();
    buttons2.nextResizeRowIndex();
    buttons2.nextRowIndex();
    buttons2.nextRelatedRowIndex();
    buttons2.nextRowIndex();
    buttons2.add(button3, 0, 0);
    buttons2.add(button2, 2, 0);
    buttons2.add(button4, 4, 0);
    buttons2.add(button5, 6, 0);
    FlatItemList sizeGroup = new FlatItemList();
    // Column layout: 0 holds the list, 2 the first button column, 4 the tree, and 6 the second
    // button column. The same sizeGroup is added for both content columns.
    FormLayoutBuilder main = new FormLayoutBuilder();
    // Both content columns use the same sizeGroup so they resize together; the minor columns
    // between them are the gaps.
    main.resizeColumnAt(0, sizeGroup);
    main.nextMinorColumnIndex();
    main.nextColumnIndex();
    main.nextMinorColumnIndex();
    main.resizeColumnAt(0, sizeGroup);
    main.nextMinorColumnIndex();
    main.nextColumnIndex();
    main.nextResizeRowIndex();
    main.add(TableScrollPane.createWithSize(this.availableList.getSummary(), new Dimension(200, 300)), 0, 0);
    main.add(new ContextMenuView(this.menuTree), 0, 4);
    main.add(buttons1.build(), 0, 2, 1, 1, false, true, false, true);
    main.add(buttons2.build(), 0, 6, 1, 1, true, true, false, true);
    return main.build();
  }

  private JButton createToolButton(ConfirmableAction action, MnemonicAssigner group) {
    JButton button = ActionComponentFactory2.createButton(action);
    group.addButton(button);
    return button;
  }

  private AbstractChangeHandler createAddButtonAction() {
    AbstractChangeHandler addItemAction = new AddItemAction(this, this.availableTable);
    addItemAction.setName("Add >>");
    addItemAction.setShortDescription("");
    // The add action is registered with the table's selection tracker, as the remove action is
    // with the tree's tracker. The menu, separator and move actions are not registered with any
    // tracker.
    this.availableTable.runCommand(addItemAction);
    return addItemAction;
  }

  private ConfirmableAction createSeparatorAction() {
    ConfirmableAction menuSeparatorAction = new AddSeparatorAction(this);
    menuSeparatorAction.setName("Add Separator");
    menuSeparatorAction.setShortDescription("");
    return menuSeparatorAction;
  }

  private ConfirmableAction createMenuAction() {
    ConfirmableAction addMenuAction = new AddMenuAction(this);
    addMenuAction.setName(Messages.withEllipsis("Add Menu"));
    addMenuAction.setShortDescription("");
    return addMenuAction;
  }

  private AbstractChangeHandler createRemoveAction() {
    AbstractChangeHandler treeSelectionActionHandler = new TreeSelectionActionHandler(this, this.menuTable);
    treeSelectionActionHandler.setName("<< Remove");
    treeSelectionActionHandler.setShortDescription("");
    // Delete with no modifier keys triggers removal.
    treeSelectionActionHandler.setAcceleratorKey(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
    this.menuTable.runCommand(treeSelectionActionHandler);
    return treeSelectionActionHandler;
  }

  private AbstractChangeHandler createMoveUpAction() {
    // The move actions get their labels through the constructor rather than through setName like
    // the others.
    return new ParentTreePathTransform(this, "Move Up");
  }

  private AbstractChangeHandler createMoveDownAction() {
    return new ExpandedChildrenPathTransform(this, "Move Down");
  }

  private void installMenuListener(MenuContainer menuContainer, MenuContext menuContext) {
    menuContainer.populate(new NodeCacheRegistrar(this, menuContext));
  }

  private void installTreeMouseListener() {
    TreeClickHandler treeClickHandler = new TreeClickHandler(this);
    this.menuTree.addMouseListener(treeClickHandler);
  }

  /**
   * Lets the tree model process the given paths and collect action ids into a HashSet. Duplicate
   * ids therefore re-insert an item only once. Each item goes back into the table through
   * findMenuItem, then the items are selected and scrolled to, and the table takes focus. The
   * set's iteration order does not matter, because each insert finds its place from the items
   * already listed.
   */
  private void moveItems(List list) {
    Collection collected = new HashSet();
    this.treeModel.processPaths(list, collected, this.menuTree);
    List arrayList = new ArrayList(collected.size());
    
    Iterator iterator = collected.iterator();
    while (iterator.hasNext()) {
      ActionId id = (ActionId) iterator.next();
      arrayList.add(this.findMenuItem(id));
    }

    ResizableTable table = this.availableList.getSummary();
    Selections.selectObjectsAndScroll(table, arrayList);
    table.requestFocusInWindow();
  }

  // Re-inserts the item into the available list, keeping the original item order.
  private LabeledValue findMenuItem(ActionId id) {
    List list = this.availableList.getSelection();
    LabeledValue item = (LabeledValue) this.itemMap.get(id);
    // Example: allItems is A B C D and the table shows A D. Re-inserting C starts at index 3 (D),
    // finds D at list position 1 and inserts there, giving A C D. If no later item is listed, the
    // item is appended.
    int index = this.allItems.indexOf(item) + 1;
    while (index < this.allItems.size()) {
      LabeledValue nextItem = (LabeledValue) this.allItems.get(index);
      int insertIndex = list.indexOf(nextItem);
      if (insertIndex >= 0) {
        list.add(insertIndex, item);
        return item;
      }
      ++index;
    }

    list.add(item);
    return item;
  }

  static AutoscrollTree getMenuTree(MenuEditorPanel panel) {
    return panel.menuTree;
  }

  /**
   * Returns the same tree as getMenuTree.
   */
  static AutoscrollTree getTree(MenuEditorPanel panel) {
    return getMenuTree(panel);
  }

  static EntryTreeModel getTreeModel(MenuEditorPanel panel) {
    return panel.treeModel;
  }

  static SelectionController getAvailableList(MenuEditorPanel panel) {
    return panel.availableList;
  }

  static Map getItemMap(MenuEditorPanel panel) {
    return panel.itemMap;
  }

  static ActionSource getOwner(MenuEditorPanel panel) {
    return panel.owner;
  }

  static void moveItems(MenuEditorPanel panel, List list) {
    panel.moveItems(list);
  }

  static List getAllItems(MenuEditorPanel panel) {
    return panel.allItems;
  }

  static TreeSelectionTracker getMenuTable(MenuEditorPanel panel) {
    return panel.menuTable;
  }

}
