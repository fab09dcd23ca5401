/*
 * Moves the rows selected in a table out of an observable list and into the selection controller's
 * selection, then selects them and scrolls to them in the controller's summary. The handler
 * registers with the table selection tracker and is enabled only while at least one row is
 * selected.
 */
package talvatra;

import java.util.List;

final class ItemMoveHandler extends BaseComponent {
  private final ObservableList items;
  private final SelectionController context;


  public ItemMoveHandler(String name, ObservableList items, SelectionController context, TableSelectionTracker tracker) {
    super(tracker);

    this.items = Guard.requireNonNull(items);
    this.context = Guard.requireNonNull(context);

    setName(name);

    tracker.register(this);
  }


  protected boolean isApplicable(TableSelectionTracker tracker) {
    return tracker.getSelectionCount() > 0;
  }


  protected void apply(TableSelectionTracker tracker) {
    List list = Selections.getSelectedObjects(tracker.getTable());

    items.removeAll(list);

    context.getSelection().addAll(list);

    Selections.selectObjects(context.getSummary(), list);
    Selections.scrollToObjects(context.getSummary(), list);
  }


  protected void perform(ChangeBase change) {
    apply((TableSelectionTracker) change);
  }


  protected boolean isEnabledFor(ChangeBase change) {
    return isApplicable((TableSelectionTracker) change);
  }
}
