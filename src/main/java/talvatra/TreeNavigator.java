/*
 * Type-ahead search for a tree. install turns off the tree's own search and attaches this
 * navigator, which treats the lead selection row as the caret. It searches the model's rows for
 * the next match of the typed text, wrapping around at either end, then selects that row and
 * scrolls it into view.
 */
package talvatra;

import java.awt.Rectangle;

import javax.swing.tree.TreePath;

public final class TreeNavigator extends TypeAheadSupport {

    public static void install (AutoscrollTree tree, TreeSearchModel searchModel) {
        tree.setSearchDisabled (true);
        new TreeNavigator (tree, searchModel);
    }

    private final AutoscrollTree tree;
    private final TreeSearchModel searchModel;

    private TreeNavigator (AutoscrollTree tree, TreeSearchModel searchModel) {
        super (tree);

        Guard.requireNonNull (tree);
        Guard.requireNonNull (searchModel);

        this.tree = tree;
        this.searchModel = searchModel;
    }

    /* TREE NAVIGATION CODE */

    protected int getCaretPosition () {
        // A negative lead row is clamped to 0, so the search always has a valid starting row.
        return Math.max (tree.getLeadSelectionRow (), 0);
    }

    protected void setCaretPosition (int index) {
        final TreePath path = tree.getPathForRow (index);

        tree.setSelectionPath (path);

        final Rectangle bounds = tree.getPathBounds (path);
        // The bounds are grown by 10 on every side, so some space around the match scrolls into
        // view as well.
        bounds.grow (10, 10);
        tree.scrollRectToVisible (bounds);
    }

    protected int findIndex (final String searchText, final int startIndex, final int d) {
        final StringFilter filter = this.searchModel.createFilter(searchText);
        final int size = this.searchModel.getRowCount();
        // The search starts one step past startIndex in direction d and checks at most size rows.
        // With size 5, start 4 and d = 1, it checks rows 0, 1, 2, 3 and 4, in that order; an empty
        // model returns -1.
        int index = wrapIndex (startIndex + d, size);

        for (int k = 0; k < size; k++) {
            if (this.searchModel.matches(filter, index)) {
                return index;
            }

            index = wrapIndex (index + d, size);
        }

        return -1;
    }

    /**
     * Wraps by resetting, not by modulo: an index below 0 becomes the last row, and an index at or
     * past size becomes row 0.
     */
    private int wrapIndex (int index, final int size) {
        if (index < 0) {
            index = size - 1;
        } else if (index >= size) {
            index = 0;
        }

        return index;
    }

}
