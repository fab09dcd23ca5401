/*
 * Tests tree rows against a text filter compiled by PatternCompiler; subclasses supply the text
 * for a row's node through getRowText.
 */
package talvatra;

import javax.swing.tree.TreePath;

public abstract class TreeRowFilter {
    private final AutoscrollTree tree;

    protected abstract String getRowText(Object valueObject);

    public TreeRowFilter(AutoscrollTree tree) {
        Guard.requireNonNull(tree);
        this.tree = tree;
    }

    public int getRowCount() {
        return tree.getRowCount();
    }

    public StringFilter compileFilter(String filterText) {
        return PatternCompiler.compile(filterText, true);
    }

    public boolean matchesRow(StringFilter filter, int rowIndex) {
        final TreePath path = tree.getPathForRow(rowIndex);
        // A one-element path is the root, which never matches.
        if (path.getPathCount() == 1) {
            return false;
        }

        final Object valueObject = path.getLastPathComponent();
        // A null node or null row text also counts as no match.
        if (valueObject == null) {
            return false;
        }

        final String text = getRowText(valueObject);
        if (text == null) {
            return false;
        }
        // Only the row text is lowercased; the filter text goes to PatternCompiler unchanged.
        return filter.accepts(text.toLowerCase());
    }
}
