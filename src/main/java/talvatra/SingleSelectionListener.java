/*
 * Forwards selection changes of a MoveSelectionModel's table to an EventSink: the selected value
 * of the single selected SelectableItem, or null when getSingleSelectedObject returns null.
 */
package talvatra;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SingleSelectionListener implements ListSelectionListener {
    final EventSink target;
    final MoveSelectionModel owner;

    SingleSelectionListener(MoveSelectionModel owner, EventSink target) {
        this.owner = owner;
        this.target = target;
    }

    public void valueChanged(ListSelectionEvent event) {
        // Skips intermediate events, such as during a drag-select, so the target gets only the
        // settled selection.
        if (event.getValueIsAdjusting()) {
            return;
        }

        SelectableItem selectable = (SelectableItem)Selections.getSingleSelectedObject(owner.getTable());
        this.target.handle(selectable != null ? selectable.getSelected() : null);
    }
}
