/*
 * Indexed item that carries an optional list of items supplied from outside.
 */
package talvatra;

import java.util.List;

public class ListBackedNode extends IndexedItem {
    private List items;

    public ListBackedNode(TextBlockRoot model, String title, Sortable nodeState) {
        super(model, title, nodeState);
    }

    public final boolean hasItems() {
        // Returns false for both a null list and an empty one.
        return (items != null && items.size() > 0);
    }

    public final List getItems() {
        return items;
    }

    public final void setItems(List items) {
        this.items = items;
    }
}
