/*
 * Table column titled Path that shows each entry's icon and name, and sorts entries by name
 * without failing on null, in the requested direction.
 */
package talvatra;

import javax.swing.Icon;

final class EntryPathColumn extends IconTextColumn {

    public EntryPathColumn() {
        super("Path");
    }

    protected Icon getIcon(Object file) {
        return ((TypedEntry) file).getIcon();
    }

    protected String renderText(Object file) {
        return ((TypedEntry) file).getName();
    }

    public int compareNodes(TypedEntry file1, TypedEntry file2, boolean forward) {
        int value = CompareUtils.compareNullSafe(file1.getName(), file2.getName());

    return CompareUtils.compareWithOrder(value, forward);
}
}
