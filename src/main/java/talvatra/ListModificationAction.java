/*
 * Base for table actions on the selected rows. The action is enabled only when the selection is
 * non-empty and the subclass accepts it. On perform, the selected objects are passed to
 * applyToItems and then selected again.
 */
package talvatra;

import java.util.List;

abstract class ListModificationAction extends BaseComponent {
  protected abstract boolean acceptsItems(List items);

  protected abstract void applyToItems(List items);

  protected ListModificationAction(TableSelectionTracker table) {
    super(table);
  }

  protected final boolean canApply(TableSelectionTracker table) {
    List items = Selections.getSelectedObjects(table.getTable());
    if (items.isEmpty()) {
      return false;
    }

    return acceptsItems(items);
  }

  protected final void doApply(TableSelectionTracker source) {
    ResizableTable table = source.getTable();

    List items = Selections.getSelectedObjects(table);

    applyToItems(items);

    // The selection is restored from the object list gathered before applyToItems ran.
    Selections.selectObjects(table, items);
  }

  protected void perform(ChangeBase event) {
    doApply((TableSelectionTracker) event);
  }

  protected boolean isEnabledFor(ChangeBase event) {
    return canApply((TableSelectionTracker) event);
  }
}
