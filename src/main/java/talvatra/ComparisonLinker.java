/*
 * Wires two SelectionController summary tables together for dragging. It installs TableDragSupport
 * with one shared AcceptAllListFilter on both tables, a DropHandler with a SetPairMover on the
 * left table, and a RowSelectionInstaller with a RevisionListModel on the right table. When
 * JavaVersion.isJava15 is false, nothing is installed.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

final class ComparisonLinker {
    public static void linkListeners(SelectionController left, SelectionController right) {
        Guard.requireNonNull(left);
        Guard.requireNonNull(right);
        // The null checks run before the version check, so a null argument fails even where
        // nothing would be installed.
        if (!JavaVersion.isJava15()) {
            return;
        }
        AcceptAllListFilter controller = new AcceptAllListFilter();
        TableDragSupport.install(left.getSummary(), 2, controller);
        DropHandler.install(left.getSummary(), new SetPairMover(left, right));

        TableDragSupport.install(right.getSummary(), 2, controller);
        RowSelectionInstaller.install(right.getSummary(), new RevisionListModel(right, left));
    }

    /**
     * New ArrayList sized to the input and filled in the same order; the items themselves are
     * shared, not copied.
     */
    private static List copyList(List items) {
        List result = new ArrayList(items.size());
        for (Object item : items) {
            result.add(item);
        }
        return result;
    }

    static List copyOf(List items) {
        return copyList(items);
    }
}
