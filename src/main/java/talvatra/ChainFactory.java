/*
 * Builds the default row table model from three column objects, handed to ItemListModel.create in
 * list order: file name, entry, then modified.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

final class ChainFactory {
    public static AbstractRowTableModel createDefaultChain() {
        List list = new ArrayList();
        list.add(new FileInfoNameColumn());
        list.add(new EntryColumnModel());
        list.add(new ModifiedComparator());
        return ItemListModel.create(list);
    }
}
