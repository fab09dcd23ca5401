/*
 * A row search label provider for the table that takes each row's label from the given
 * LabelSource.
 */
package talvatra;

class TreeCellFormatter extends RowSearchLabelProvider {
    final LabelSource formatter;
    final FlagChange tree;

    TreeCellFormatter(FlagChange tree, ResizableTable table, LabelSource formatter) {
        super(table);
        this.tree = tree;
        this.formatter = formatter;
    }

    protected String labelOf(Object obj) {
        return formatter.getLabel(obj);
    }
}
