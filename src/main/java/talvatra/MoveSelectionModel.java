package talvatra;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;

/**
 * The moves detected for a commit, shown as a table: one row per target path with its chosen
 * source, a check box that keeps the move in the commit, and the number of alternative sources.
 * Rows are SelectableItems built from the detector's PropertyGroups. Listeners hear of the move of
 * the single selected row, or null.
 */
final class MoveSelectionModel {
  private final ActionSource owner;
  private final int height;
  private final ItemListModel rows = ItemListModel.create(createColumns());
  private ColumnSelectionTable table;

  public MoveSelectionModel(ActionSource owner, int height) {
    this.owner = owner;
    this.height = height;
  }

  /**
   * Builds the table once, with the given height; the view adds the alternatives action below it.
   */
  public JComponent createComponent(MoveTableView view) {
    JComponent scroll = buildContent(null);
    return view.createComponent(table, scroll, owner);
  }

  /**
   * The table in its scroll pane, with the given height; the Detect Moves dialog (DetectMovesDialog)
   * shows it as it is and passes no action.
   */
  public JComponent buildContent(ConfirmableAction action) {
    table = ColumnSelectionTable.create(rows);
    TableScrollPane scroll = TableScrollPane.create(table);
    SwingUtils.setPreferredSizeKeepingMinimum(scroll, new Dimension(500, height));
    return scroll;
  }

  /**
   * Needs the table, so it is called after the component is built. The listener hears the move of
   * the single selected row after each settled selection change, and the first selected row's
   * after each change of the rows; null when there is none.
   */
  public void addListener(EventSink listener) {
    table.getSelectionModel().addListSelectionListener(new SingleSelectionListener(this, listener));
    table.getModel().addTableModelListener(new SelectionSync(this, listener));
  }

  public ResizableTable getTable() {
    return table;
  }

  // The forms DetectMovesDialog calls: the kept moves out, the detected change sets in.
  public Set getSelectedSet() {
    return getSelectedMoves();
  }

  public void setSelectedSet(Set groups) {
    setMoves(groups);
  }

  /**
   * The chosen move of every row whose check box is on.
   */
  public Set getSelectedMoves() {
    Set moves = new HashSet();
    for (Iterator i = rows.getRows().iterator(); i.hasNext();) {
      SelectableItem item = (SelectableItem) i.next();
      if (item.isEnabled()) {
        moves.add(item.getSelected());
      }
    }
    return moves;
  }

  /**
   * The chosen moves of the rows selected in the table; empty before the table exists.
   */
  public List getSelectedItems() {
    List moves = new ArrayList();
    if (table == null) {
      return moves;
    }
    for (Iterator i = Selections.getSelectedObjects(table).iterator(); i.hasNext();) {
      moves.add(((SelectableItem) i.next()).getSelected());
    }
    return moves;
  }

  /**
   * One row per PropertyGroup; the previous rows are dropped.
   */
  public void setMoves(Set groups) {
    List list = new ArrayList();
    for (Iterator i = groups.iterator(); i.hasNext();) {
      list.add(new SelectableItem((PropertyGroup) i.next()));
    }
    rows.setRows(list);
  }

  /**
   * Takes the groups a detection run delivered.
   */
  public void flush(Set groups) {
    setMoves(groups);
  }

  /**
   * Drops the row whose chosen move is the given one.
   */
  public void remove(DoublePair move) {
    List list = new ArrayList(rows.getRows());
    for (Iterator i = list.iterator(); i.hasNext();) {
      if (((SelectableItem) i.next()).getSelected() == move) {
        i.remove();
      }
    }
    rows.setRows(list);
  }

  private static List createColumns() {
    List list = new ArrayList();
    list.add(new ChangeNodeModel());
    list.add(new VersionedPathComparator());
    list.add(new MultiEntryLabelProvider());
    return list;
  }
}
