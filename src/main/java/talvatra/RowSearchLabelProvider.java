package talvatra;

/**
 * Gives the text of each row of a table, so the rows can be searched by the start of their text.
 */
public abstract class RowSearchLabelProvider<T> {
    private final ResizableTable table;

    protected RowSearchLabelProvider(ResizableTable table) {
        this.table = Guard.requireNonNull(table);
    }

    protected abstract String labelOf(T item);

    /**
     * Matching ignores case.
     */
    public StringFilter filterFor(String prefix) {
        return new PrefixStringFilter(prefix.toLowerCase());
    }

    public int getSize() {
        return table.getRowCount();
    }

    public boolean matches(StringFilter filter, int row) {
        String label = labelOf((T) table.getTableModel().getRowValue(row));
        return label != null && filter.accepts(label.toLowerCase());
    }
}
