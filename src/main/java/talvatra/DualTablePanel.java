/*
 * A dialog panel for choosing and ordering columns, with one table of available columns and one of
 * selected columns. The Add and Remove handlers, or double-clicks, move entries between the two
 * tables, and two more handlers act on the selected list. The constructor fills both lists from
 * the ColumnSelectionModel and wires the handlers, and buildContent lays out the components.
 * Closing the dialog writes the selected table's list back to the model. An optional checkbox
 * feeds isFilterActive, an optional extra action is built when settings are passed, and an
 * optional note is shown.
 */
package talvatra;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTable;

public final class DualTablePanel extends ButtonPanelBase {
  private final ColumnSelectionModel model;

  private final SelectionController leftTable;
  private final SelectionController rightTable;

  private final BaseComponent leftTableModel;
  private final BaseComponent rightTableModel;

  private final BaseComponent leftButton;
  private final BaseComponent rightButton;

  private final ConfirmableAction extraAction;
  private final CheckBox filterPanel;

  private final String note;

  public DualTablePanel(ColumnSelectionModel model, boolean showCheckbox, String note, TableSettings extraButtons) {
    Guard.requireNonNull(model);
    this.model = model;

    this.note = note;

    setTitle(Messages.getColumnSelectionTitle());

    this.leftTable = createSelection(Messages.getColumnSelectionAvailable(), model);
    this.rightTable = createSelection(Messages.getColumnSelectionSelected(), model);

    // The available list is every column minus those already selected; for example, all [A, B, C]
    // with selected [B] gives [A, C]. The selected list keeps the model's order.
    List allColumns = new ArrayList(model.getAllColumns());
    allColumns.removeAll(model.getSelectedColumns());

    leftTable.setSelection(new ObservableList(allColumns));
    rightTable.setSelection(new ObservableList(model.getSelectedColumns()));

    // The checkbox exists only when showCheckbox is true, so isFilterActive and buildContent both
    // test it for null.
    this.filterPanel = showCheckbox ? new CheckBox(Messages.getColumnSelectionSetAsDefault()) : null;

    ResizableTable st = ResizableTable.create(rightTable.getModel());
    st.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);

    TableSelectionTracker rightSelectionTracker = new TableSelectionTracker(st);

    ColumnSelectionTable layoutTable = ColumnSelectionTable.create(leftTable.getModel());
    layoutTable.deselectColumn(0, false);
    layoutTable.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);

    TableSelectionTracker leftSelectionTracker = new TableSelectionTracker(layoutTable);

    ComparisonLinker.linkListeners(leftTable, rightTable);
    // The Add handler takes the available list, the selected-table controller and the available
    // table's tracker. The Remove handler takes the reverse, so each one reads rows from its own
    // table.
    leftTableModel = new ItemMoveHandler(Messages.getColumnSelectionAdd(), leftTable.getSelection(), rightTable, leftSelectionTracker);
    rightTableModel = new ItemMoveHandler(Messages.getColumnSelectionRemove(), rightTable.getSelection(), leftTable, rightSelectionTracker);

    this.leftButton = new MoveUpHandler(rightTable.getSelection(), rightSelectionTracker);
    this.rightButton = new MoveDownAction(rightTable.getSelection(), rightSelectionTracker);

    // The extra action exists only when extraButtons is non-null, and it gets the model and both
    // controllers.
    extraAction = extraButtons != null ? new ListOrderRestorer(model, leftTable, rightTable, extraButtons) : null;

    // Each table is given the same handler as its Add or Remove button.
    DoubleClickListener.install(layoutTable, leftTableModel);
    DoubleClickListener.install(st, rightTableModel);

    leftSelectionTracker.setActive(true);
    rightSelectionTracker.setActive(true);

    initialize();
  }

  protected JComponent createPanel() {
    return buildContent();
  }

  protected JComponent buildContent() {
    // Every button and the checkbox are registered with this single assigner.
    MnemonicAssigner assigner = MnemonicAssigner.createAutoApply();

    JButton addAsToggleButton = createButton(leftTableModel, assigner);
    JButton removeAsToggleButton = createButton(rightTableModel, assigner);
    JButton beforeNextButton = createButton(leftButton, assigner);
    JButton afterCurrentButton = createButton(rightButton, assigner);
    // The extra button is null when no extra action was given; createButtonRow then leaves out its
    // cell.
    JButton extraButton = extraAction != null ? createButton(extraAction, assigner) : null;

    FormLayoutBuilder layout = new FormLayoutBuilder();
    layout.addFillColumn();
    layout.addColumnGap();
    layout.nextColumnIndex();
    layout.addColumnGap();
    layout.addFillColumn();
    layout.addColumnGap();
    layout.addColumn();
    layout.addFillRow();
    layout.nextRowIndex();
    layout.addRowGap();
    layout.nextRowIndex();
    layout.addFillRow();

    layout.addSpanning(createScrollPane(leftTable.getSummary()), 0, 0, 5, 1);
    layout.add(addAsToggleButton, 1, 2);
    layout.add(removeAsToggleButton, 3, 2);
    layout.addSpanning(createScrollPane(rightTable.getSummary()), 0, 4, 5, 1);
    layout.addSpanning(createButtonRow(beforeNextButton, afterCurrentButton, extraButton), 0, 6, 5, 1);

    // The note and checkbox rows are appended after the fixed grid, each after its own gap. Both
    // use getLastRowIndex so they land on the row that was just added.
    if (note != null) {
      layout.addRowGap();
      layout.nextRowIndex();
      layout.addSpanning(ImageFactory.createLabel(note, IconSet.getSystemFont(), 500), layout.getLastRowIndex(), 0, 1, 5);
    }

    if (filterPanel != null) {
      assigner.add(filterPanel);

      layout.addWideRowGap();
      layout.nextRowIndex();
      layout.addAligned(filterPanel.getComponent(), layout.getLastRowIndex(), 0, 1, 7, false, true, false, false);
    }

    return layout.getContainer();
  }

  /**
   * The model receives the selected table's current list each time the dialog closes, after the
   * base class has handled the close.
   */
  protected void closeDialog() {
    super.closeDialog();
    model.setSelectedColumns(rightTable.getSelection());
  }

  public boolean isFilterActive() {
    return filterPanel != null && filterPanel.isSelected();
  }

  private SelectionController createSelection(String title, ColumnSelectionModel model) {
    return SelectionController.forList(Collections.singletonList(FormatterAdapter.create(title, model)));
  }

  private JButton createButton(ConfirmableAction action, MnemonicAssigner assigner) {
    JButton button = ActionComponentFactory2.createButton(action);
    assigner.addButton(button);
    return button;
  }

  /**
   * Places b1 at cell 0 and b2 at cell 2. b3 goes at cell 4 only when it is given, and the wide
   * gap is added only in that case.
   */
  private static JComponent createButtonRow(JButton b1, JButton b2, JButton b3) {
    FormLayoutBuilder layout = new FormLayoutBuilder();

    layout.addColumn();
    layout.nextRowIndex();
    layout.addRowGap();
    layout.nextRowIndex();

    if (b3 != null) {
      layout.addWideRowGap();
      layout.nextRowIndex();
    }

    layout.add(b1, 0, 0);
    layout.add(b2, 2, 0);
    if (b3 != null) {
      layout.add(b3, 4, 0);
    }

    return layout.getContainer();
  }

  /**
   * Every table's scroll pane gets the same fixed size of 150 by 250.
   */
  private static TableScrollPane createScrollPane(ResizableTable table) {
    TableScrollPane scrollPane = TableScrollPane.createPlain(table);
    SwingUtils.setFixedSize(scrollPane, new Dimension(150, 250));
    return scrollPane;
  }
}
