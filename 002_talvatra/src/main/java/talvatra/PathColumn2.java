package talvatra;

import javax.swing.Icon;

final class PathColumn2 extends ItemComparator3 {

    public PathColumn2() {
        super("Path");
    }

    protected Icon getIcon(TypedEntry file) {
        return file.getIcon();
    }

    protected String getText(TypedEntry file) {
        return file.getName();
    }

    /**
     * compareNullSafe handles null names, and compareWithOrder applies the forward flag.
     */
    public int compareNodes(TypedEntry file1, TypedEntry file2, boolean forward) {
        int value = CompareUtils.compareNullSafe(file1.getName(), file2.getName());

    return CompareUtils.compareWithOrder(value, forward);
}
}
