/*
 * Layout mode that stacks the merge view's left and right sides in a vertical split pane. Each
 * side is its own grid with a header row, a related gap and a resizable content row. The left side
 * puts its scroll component before the pane, and the right side puts it after. A resize weight of
 * .5 splits extra height equally between the two halves.
 */
package talvatra;

import javax.swing.JComponent;
import javax.swing.JSplitPane;

final class SplitPaneTab extends LayoutMode {

    SplitPaneTab(String name) {
        super(name, null);
    }

    public JComponent createView(MergeView view) {
        FlatItemList rowSeparators = new FlatItemList();
        FlatItemList separators = new FlatItemList();

        FormLayoutBuilder builder1 = new FormLayoutBuilder();
        // Both builders receive the same two FlatItemList instances for their column setup.
        builder1.columnAt(0, rowSeparators);
        builder1.nextResizeColumnIndex();
        builder1.columnAt(0, separators);
        builder1.nextRowIndex();
        builder1.nextRelatedRowIndex();
        builder1.nextResizeRowIndex();

        // The header sits in row 0 above the pane's column 1; row 2 is the resizable content row.
        builder1.place(view.getLeftComponent(), 0, 1);

        builder1.place(view.getLeftScroll(), 2, 0);
        builder1.place(view.getLeftPane().getComponent(), 2, 1);

        FormLayoutBuilder builder2 = new FormLayoutBuilder();
        builder2.columnAt(0, rowSeparators);
        builder2.nextResizeColumnIndex();
        builder2.columnAt(0, separators);
        builder2.nextRowIndex();
        builder2.nextRelatedRowIndex();
        builder2.nextResizeRowIndex();

        builder2.place(view.getRightComponent(), 0, 1);

        builder2.place(view.getRightPane().getComponent(), 2, 1);
        builder2.place(view.getRightScroll(), 2, 2);

        JSplitPane splitPane = new JSplitPane(
            JSplitPane.VERTICAL_SPLIT, builder1.getContainer(), builder2.getContainer());
        splitPane.setResizeWeight(.5);
        return splitPane;
    }

}
