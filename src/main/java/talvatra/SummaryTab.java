/*
 * Layout mode that places the merge view in a single grid. Row 0 holds the headers above the two
 * panes. Row 2 holds the left scroll, left pane, diff highlighter, right pane and right scroll
 * side by side.
 */
package talvatra;

import javax.swing.JComponent;

final class SummaryTab extends LayoutMode {

    SummaryTab(String name) {
        super(name, null);
    }

    public JComponent createView(MergeView view) {
        FormLayoutBuilder builder = new FormLayoutBuilder();
        FlatItemList rowSeparators = new FlatItemList();
        builder.nextColumnIndex();
        builder.resizeColumnAt(0, rowSeparators);

        builder.nextColumnIndex();
        builder.resizeColumnAt(0, rowSeparators);

        builder.nextColumnIndex();
        builder.nextRowIndex();
        builder.nextRelatedRowIndex();
        builder.nextResizeRowIndex();

        // Headers go in columns 1 and 3, directly above the two panes, with the highlighter in
        // column 2 between them.
        builder.place(view.getLeftComponent(), 0, 1);
        builder.place(view.getRightComponent(), 0, 3);

        builder.place(view.getLeftScroll(), 2, 0);
        builder.place(view.getLeftPane().getComponent(), 2, 1);
        builder.place(view.getDiffHighlighter(), 2, 2);
        builder.place(view.getRightPane().getComponent(), 2, 3);
        builder.place(view.getRightScroll(), 2, 4);

        return builder.getContainer();
    }
}
