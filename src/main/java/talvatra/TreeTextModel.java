package talvatra;

import javax.swing.tree.TreePath;

/**
 * Gives the text of each visible row of a tree, so the rows can be searched by the start of their
 * text.
 */
public abstract class TreeTextModel implements TreeSearchModel {
    private final AutoscrollTree tree;

    protected TreeTextModel(AutoscrollTree tree) {
        this.tree = Guard.requireNonNull(tree);
    }

    /**
     * The text of a row's node, the last component of its path; null matches nothing.
     */
    protected abstract String nodeText(Object value);

    /**
     * Matching ignores case.
     */
    public StringFilter createFilter(String searchText) {
        return new PrefixStringFilter(searchText.toLowerCase());
    }

    public int getRowCount() {
        return tree.getRowCount();
    }

    public boolean matches(StringFilter filter, int row) {
        TreePath path = tree.getPathForRow(row);
        String text = path != null ? nodeText(path.getLastPathComponent()) : null;
        return text != null && filter.accepts(text.toLowerCase());
    }
}
