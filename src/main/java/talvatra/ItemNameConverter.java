package talvatra;

/**
 * Labels each row with the name of its item.
 */
class ItemNameConverter extends RowSearchLabelProvider {
    final SplitTreeTablePanel owner;

    ItemNameConverter(SplitTreeTablePanel splitTreeTablePanel, ResizableTable table1) {
        super(table1);
        owner = splitTreeTablePanel;
    }

    protected String getName(LongCell item) {
        return item.getName();
    }

    /**
     * Each node is cast to LongCell, so any other type fails.
     */
    protected String labelOf(Object node) {
        return getName((LongCell) node);
    }
}
