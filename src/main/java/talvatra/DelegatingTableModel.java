package talvatra;

import javax.swing.event.TableModelListener;

/**
 * Table model over another model: columns, rows and row values come from the delegate, and the
 * delegate's changes are passed to tableChanged.
 */
public abstract class DelegatingTableModel extends TableModelBase implements TableModelListener {
    private final TableModelBase delegate;

    protected DelegatingTableModel(TableModelBase delegate) {
        this.delegate = Guard.requireNonNull(delegate);
        delegate.addTableModelListener(this);
    }

    public final TableModelBase getDelegate() {
        return delegate;
    }

    protected String[] loadColumnNames() {
        String[] names = new String[delegate.getColumnCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = delegate.getColumnName(i);
        }
        return names;
    }

    public int getColumnCount() {
        return delegate.getColumnCount();
    }

    public String getColumnName(int columnIndex) {
        return delegate.getColumnName(columnIndex);
    }

    public int getRowCount() {
        return delegate.getRowCount();
    }

    public Object getRowValue(int rowIndex) {
        return delegate.getRowValue(rowIndex);
    }
}
