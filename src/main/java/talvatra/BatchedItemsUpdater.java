/*
 * Gathers incoming events into one list and pushes that list to the table model when the
 * coalescing base fires, so a burst of events causes one table update rather than one per event;
 * stop first hands the list to the location cache and then fires at once.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

final class BatchedItemsUpdater
        extends CoalescingAction
        implements EventListener
{
    private final List items = new ArrayList();
    private final ItemListModel table;
    private final LocationItemCache listener;
    private final Handler3 location;

    public BatchedItemsUpdater(ItemListModel table, LocationItemCache listener, Handler3 location)
    {
        super(500, false);
        this.table = table;
        this.listener = listener;
        this.location = location;
    }

    public void onEvent(NamedModelHolder event)
    {
        items.add(event);

        schedule();
    }

    public void stop()
    {
        listener.update(location, items);

        scheduleNow();
    }

    protected final void onFire()
    {
        // Read before setItems: focus is requested only when a table that was empty receives its
        // first items.
        boolean noItems = table.getRowCount() == 0;

        table.setItems(items);

        if ((items.size() > 0) && noItems)
        {
            table.getOwner().requestFocusInWindow();
        }
    }
}
