/*
 * Action that replaces the selected table row's chosen entry with another entry from the same
 * model, picked in a confirm dialog. A selection listener keeps the enabled state current: the
 * action is enabled only when a row is selected and its model holds at least two entries.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

final class EditRowAction extends ConfirmableAction {
  private final TableSelectionTracker table;
  private final ActionSource handler;
  private SourcePanel editor;

  public EditRowAction(TableSelectionTracker table, ActionSource handler) {
    this.table = table;
    this.handler = handler;
    setName(MoveDetectionTexts.getLocalizedAlternativesHeader());
    table.getTable().getSelectionModel().addListSelectionListener(new SelectionCommitListener(this));
    updateEnabled();
  }

  public void run() {
    // The editor panel is created on the first run and reused afterwards.
    if (editor == null) {
      editor = new SourcePanel(handler);
    }

    SelectableItem item = (SelectableItem) table.getSelectedItem();
    if (item == null) {
      return;
    }

    List list = new ArrayList(item.getModel().getEntries());
    // The current choice is removed so the dialog offers only the alternatives; a model with three
    // entries shows two.
    list.remove(item.getSelected());
    editor.setItems(list);
    // A cancelled dialog or an empty pick leaves the row unchanged.
    if (!MessageDialogs.confirm(editor, handler)) {
      return;
    }

    DoublePair pair = editor.getSelectedSource();
    if (pair == null) {
      return;
    }

    item.setSelected(pair);
    // The row index is looked up so that only this row is repainted; the cast requires the table
    // model to be an AbstractRowTableModel.
    int indexOf = ((AbstractRowTableModel) table.getTableModel()).getRows().indexOf(item);
    table.getTableModel().fireTableRowsUpdated(indexOf, indexOf);
  }

  private void updateEnabled() {
    SelectableItem item = (SelectableItem) table.getSelectedItem();
    if (item == null) {
      setEnabled(false);
      return;
    }

    setEnabled(item.getModel().getEntries().size() >= 2);
  }

  static void refreshEnabled(EditRowAction action) {
    action.updateEnabled();
  }
}
