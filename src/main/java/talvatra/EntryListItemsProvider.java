/*
 * Supplies the child list of an EntryListSource by returning its items; the untyped form casts its
 * argument first.
 */
package talvatra;

import java.util.List;

public class EntryListItemsProvider implements ItemProvider2 {
    public List childrenOf(EntryListSource parent) {
        return parent.getItems();
    }

    public List getItems(Object parent) {
        return childrenOf((EntryListSource) parent);
    }
}
