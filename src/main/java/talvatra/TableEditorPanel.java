/*
 * Editor panel for a list of repository profiles, shown in a table with add, copy, edit, delete,
 * move, sort and print actions. setModel loads a RepositoryProfiles into the table and saveItems
 * writes the table's list back, so edits stay in the table until they are saved. The actions
 * receive this panel and reach its state through the static accessors. setConfig runs a profile
 * dialog through addItem and appends the result. Every action is registered as a listener on one
 * shared selection tracker.
 */
package talvatra;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;

final class TableEditorPanel {

  private final SelectionController tableModel;
  private final EventSink2 contextProvider;
  private final ProxyPanel eventBus;
  private final PanelPresenter viewState;
  private final JComponent component;
  private final ActionSource context;
  /**
   * The last table column; its constructor receives its own column index.
   */
  private final EndpointLabeler rowNumberColumn;
  private final FilePropertyStore menuProvider;
  private final Registry selectionCallback;
  /**
   * Set by setModel and null before it; addItem passes this model to the profile dialog.
   */
  private RepositoryProfiles currentModel;
  private SvnExecutables currentFilter;
  /**
   * Set while buildPanel creates the actions and read back through getEditAction and
   * getRemoveAction.
   */
  private BaseComponent editAction;
  private BaseComponent removeAction;

  public TableEditorPanel(EventSink2 contextProvider, ProxyPanel eventBus, PanelPresenter viewState,
      FilePropertyStore menuProvider, ActionSource context, Registry selectionCallback) {
    this.contextProvider = Guard.requireNonNull(contextProvider);
    this.eventBus = Guard.requireNonNull(eventBus);
    this.viewState = Guard.requireNonNull(viewState);
    this.menuProvider = Guard.requireNonNull(menuProvider);
    this.selectionCallback = Guard.requireNonNull(selectionCallback);

    this.context = Guard.requireNonNull(context);

    List columnSpecs = new ArrayList();

    columnSpecs.add(new GroupComparator());
    columnSpecs.add(new DescriptionComparator());
    columnSpecs.add(new NodeNameRenderer());
    // Built after three columns have been added, so it receives index 3, its own position in the
    // list.
    this.rowNumberColumn = new EndpointLabeler(columnSpecs.size());
    columnSpecs.add(this.rowNumberColumn);

    this.tableModel = SelectionController.forList(columnSpecs);
    // The table's rows live in this observable list; setModel, saveItems and addItem all work on
    // it.
    this.tableModel.setSelection(new ObservableList());

    ResizableTable.create(this.tableModel.getModel());
    ListenerInstaller.install(this.tableModel);

    this.component = buildPanel();
  }

  public JComponent getComponent() {
    return this.component;
  }

  public void selectItem(RepositoryConfig item) {
    Selections.selectAndScrollTo(this.tableModel.getSummary(), item);
  }

  public void clearFilter() {
    this.rowNumberColumn.setOnlyAvailable(false);
  }

  /**
   * Replaces the table contents with the model's profiles and remembers the model and path tool
   * for later dialogs.
   */
  protected void setModel(RepositoryProfiles model, SvnExecutables pathTool) {
    this.currentModel = model;
    this.currentFilter = pathTool;

    this.tableModel.getSelection().clear();
    this.tableModel.getSelection().addAll(model.getProfiles());
  }

  /**
   * Overwrites the model's profiles with the table's rows in their current order.
   */
  protected void saveItems(RepositoryProfiles model) {
    model.getMutableProfiles().clear();
    model.getMutableProfiles().addAll(this.tableModel.getSelection());
  }

  private JComponent buildPanel() {
    ResizableTable table = this.tableModel.getSummary();

    TableSelectionTracker selectionTracker = new TableSelectionTracker(table);

    selectionTracker.setActive(true);

    // Despite their names, the create methods build the add, copy, edit, delete and sort actions
    // in that order, and each registers its action with the selection tracker.
    ConfirmableAction addAction = createPathColumn(selectionTracker);
    ConfirmableAction copyAction = createStatusColumn(selectionTracker);
    ConfirmableAction editAction = createRevisionColumn(selectionTracker);
    ConfirmableAction deleteAction = createSizeColumn(selectionTracker);
    ConfirmableAction sortAction = createDateColumn(selectionTracker);
    ProjectRefreshTask printAction =
      new ProjectRefreshTask(this.menuProvider, this.rowNumberColumn, table, new ModelWrapper(this.context), this.context,
          selectionTracker);

    // Double-clicking a row runs the edit action.
    DoubleClickListener.install(table, editAction);

    MenuBuilder menuBuilder = new MenuBuilder("table", false);

    menuBuilder.addAction(editAction);
    menuBuilder.addAction(addAction);
    menuBuilder.addAction(copyAction);
    menuBuilder.markSeparator();
    menuBuilder.addAction(deleteAction);

    table.setPopupProvider(new PopupMenuProvider(menuBuilder.getMenu().getPopupMenu()));

    MnemonicAssigner mnemonicAssigner = MnemonicAssigner.create();

    JButton addButton = createButton(addAction, table, mnemonicAssigner);
    JButton copyButton = createButton(copyAction, table, mnemonicAssigner);
    JButton editButton = createButton(editAction, table, mnemonicAssigner);
    JButton deleteButton = createButton(deleteAction, table, mnemonicAssigner);
    JButton upButton = createButton(new MoveUpHandler(this.tableModel.getSelection(), selectionTracker), table, mnemonicAssigner);
    JButton downButton = createButton(new MoveDownAction(this.tableModel.getSelection(), selectionTracker), table, mnemonicAssigner);
    JButton sortButton = createButton(sortAction, table, mnemonicAssigner);
    JButton printButton = createButton(printAction, table, mnemonicAssigner);

    mnemonicAssigner.finish();

    TableScrollPane scrollPane = TableScrollPane.createPlain(table);

    // The scroll pane keeps a fixed size of 400 by 240.
    SwingUtils.setFixedSize(scrollPane, new Dimension(400, 240));

    FormLayoutBuilder builder = new FormLayoutBuilder();

    // Three columns: the resizable table column, a minor gap, and the button column.
    builder.nextResizeColumnIndex();
    builder.nextMinorColumnIndex();
    builder.nextColumnIndex();

    // Eight preferred rows separated by seven related gaps give rows 0 to 14, followed by a resize
    // row at 15.
    builder.addPreferredRow();
    builder.nextRelatedRowIndex();
    builder.addPreferredRow();
    builder.nextRelatedRowIndex();
    builder.addPreferredRow();
    builder.nextRelatedRowIndex();
    builder.addPreferredRow();
    builder.nextRelatedRowIndex();
    builder.addPreferredRow();
    builder.nextRelatedRowIndex();
    builder.addPreferredRow();
    builder.nextRelatedRowIndex();
    builder.addPreferredRow();
    builder.nextRelatedRowIndex();
    builder.addPreferredRow();
    builder.nextResizeRowIndex();

    // Positions are row then column: the scroll pane spans all 16 rows in column 0, and the
    // buttons stack in column 2 on the even rows 0 to 14.
    builder.add(scrollPane, 0, 0, 16, 1);
    builder.add(addButton, 0, 2);
    builder.add(copyButton, 2, 2);
    builder.add(editButton, 4, 2);
    builder.add(deleteButton, 6, 2);
    builder.add(upButton, 8, 2);
    builder.add(downButton, 10, 2);
    builder.add(sortButton, 12, 2);
    builder.add(printButton, 14, 2);

    return builder.getContainer();
  }

  private ConfirmableAction createPathColumn(TableSelectionTracker selectionTracker) {
    // Labelled as the add action and bound to the table's insert key.
    ClearValueAction action = new ClearValueAction(this, selectionTracker);

    action.setName(ProfileTexts.addLabel());
    action.setAcceleratorKey(ResizableTable.INSERT_KEY);

    selectionTracker.addSelectionListener(action);

    return action;
  }

  private ConfirmableAction createStatusColumn(TableSelectionTracker selectionTracker) {
    SetValueAction action = new SetValueAction(this, selectionTracker);

    action.setName(ProfileTexts.copyLabel());

    selectionTracker.addSelectionListener(action);

    return action;
  }

  private ConfirmableAction createRevisionColumn(TableSelectionTracker selectionTracker) {
    ApplyChangeAction action = new ApplyChangeAction(this, selectionTracker);
    this.editAction = action;

    action.setName(ProfileTexts.editLabel());

    selectionTracker.addSelectionListener(action);

    return action;
  }

  /**
   * The delete action, bound to the table's delete key and kept for getRemoveAction.
   */
  private ConfirmableAction createSizeColumn(TableSelectionTracker selectionTracker) {
    ListEntryRemover action = new ListEntryRemover(this, selectionTracker);
    this.removeAction = action;

    action.setName(ProfileTexts.deleteLabel());
    action.setAcceleratorKey(ResizableTable.DELETE_KEY);

    selectionTracker.addSelectionListener(action);

    return action;
  }

  private ConfirmableAction createDateColumn(TableSelectionTracker selectionTracker) {
    SortAction action = new SortAction(this, selectionTracker);

    action.setName(ProfileTexts.sortLabel());

    selectionTracker.addSelectionListener(action);

    return action;
  }

  /**
   * Opens the profile dialog on a deep copy of the given profile, or on null for a new one, so
   * dialog edits never touch the original and cancelling returns with nothing added. On
   * confirmation the built profile is appended, selected and scrolled to, and then eventBus is
   * reset and viewState disposed.
   */
  private void addItem(RepositoryConfig repositoryProfile, SvnExecutables pathTool) {
    RepositoryPanel repositoryPanel =
        new RepositoryPanel(this.currentModel, new ConflictChecker(this.tableModel), pathTool, this.selectionCallback, this.context);

    repositoryPanel.updateSelection(repositoryProfile != null ? (RepositoryConfig)
        ObjectCloner.cloneDeep(repositoryProfile, new ModelHost(this.menuProvider)) : null);

    if (!MessageDialogs.showDialog(repositoryPanel, this.context)) {
      return;
    }

    RepositoryConfig model = repositoryPanel.buildNavigationBar();

    this.tableModel.getSelection().add(model);

    Selections.selectAndScrollTo(this.tableModel.getSummary(), model);

    this.eventBus.reset();
    this.viewState.dispose();
  }

  /**
   * These static accessors give the action classes access to the panel's private state.
   */
  static SelectionController getConfigList(TableEditorPanel panel) {
    return panel.tableModel;
  }

  static SvnExecutables getContext(TableEditorPanel panel) {
    return panel.currentFilter;
  }

  // The accessors ApplyChangeAction uses for the edit dialog and to refresh the edit and delete
  // actions afterwards.
  static ActionSource getWindow(TableEditorPanel panel) {
    return panel.context;
  }

  static FilePropertyStore getSettings(TableEditorPanel panel) {
    return panel.menuProvider;
  }

  static RepositoryProfiles getProfiles(TableEditorPanel panel) {
    return panel.currentModel;
  }

  static Registry getCallback(TableEditorPanel panel) {
    return panel.selectionCallback;
  }

  static BaseComponent getEditAction(TableEditorPanel panel) {
    return panel.editAction;
  }

  static BaseComponent getRemoveAction(TableEditorPanel panel) {
    return panel.removeAction;
  }

  static void setConfig(TableEditorPanel panel, RepositoryConfig repositoryProfile, SvnExecutables pathTool) {
    panel.addItem(repositoryProfile, pathTool);
  }

  /**
   * Binds the action's keys on the table and registers the button for mnemonic assignment, which
   * finish completes once all buttons exist.
   */
  private static JButton createButton(ConfirmableAction action, ResizableTable table, MnemonicAssigner mnemonicAssigner) {
    table.bindKeyAction(action);

    JButton button = ActionComponentFactory2.createButton(action);

    mnemonicAssigner.addButton(button);

    return button;
  }
}
