package talvatra;

import javax.swing.JComponent;

final class SummaryTab extends LayoutMode {

    SummaryTab(String name) {
        super(name, null);
    }

    /**
     * Grid layout: component headers go in row 0 at columns 1 and 3. Row 2 holds the left scroll
     * bar, left editor, diff highlighter, right editor and right scroll bar in columns 0 to 4.
     */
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

        builder.add(view.getLeftComponent(), 0, 1);
        builder.add(view.getRightComponent(), 0, 3);

        builder.add(view.getLeftScroll(), 2, 0);
        builder.add(view.getLeftPane().getEditor(), 2, 1);
        builder.add(view.getDiffHighlighter(), 2, 2);
        builder.add(view.getRightPane().getEditor(), 2, 3);
        builder.add(view.getRightScroll(), 2, 4);

        return builder.getContainer();
    }
}
