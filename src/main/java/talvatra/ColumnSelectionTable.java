/*
 * Shows a table whose rows pass through a SortingTableModel wrapped around the given model, and
 * turns header clicks into sort changes. Build it with create, which calls setupColumns once the
 * constructor has finished. On a header click, the column-resize handling in the superclass gets
 * the first chance. Otherwise the clicked column's sort keys are changed, the rows are re-sorted,
 * the column is refitted and the previous selection is restored by object.
 */
package talvatra;

import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

public class ColumnSelectionTable extends ResizableTable
{
    public static ColumnSelectionTable create( ObservableTableModel model )
    {
        final ColumnSelectionTable table = new ColumnSelectionTable( model );
        // Column setup runs after construction, so it sees the sorting wrapper installed by the
        // constructor.
        table.setupColumns();
        return table;
    }

    protected ColumnSelectionTable( ObservableTableModel model )
    {
        super( new SortingTableModel( model ));
    }

    protected TableCellRenderer createHeaderRenderer( int columnIndex )
    {
        return new SortIndicator();
    }

    public TableModelBase getTableModel()
    {
        // Unwraps the sorting layer and returns the model passed to create. Use getSortingModel
        // for the wrapper itself.
        final SortingTableModel sorting = getSortingModel();

        return sorting.getSourceModel();
    }

    protected boolean tryResizeColumn( MouseEvent event )
    {
        if ( super.tryResizeColumn( event ) )
        {
            return true;
        }

        final TableColumnModel columnModel = getColumnModel();

        // Maps the click's x position to a view column, then to a model column, because sort keys
        // are held by model index.
        final int vi = columnModel.getColumnIndexAtX( event.getX() );
        final int mi = convertColumnIndexToModel( vi );

        // A click past the last column yields a negative index, and the event is left unhandled.
        if ( mi < 0 )
        {
            return false;
        }

        // Captured before sorting because row positions change. The same objects are reselected
        // afterwards.
        final List selection = Selections.getSelectedObjects( this );
        final SortingTableModel sortingModel = getSortingModel();
        if ( SwingUtilities.isLeftMouseButton( event ) )
        {
            boolean select = true;

            // The flag is the sort key's reverse flag: Shift reverses; otherwise the direction
            // toggles, a column sorted in order is reversed and any other is sorted in order.
            if ( !event.isShiftDown() )
            {
                select = sortingModel.isColumnSorted( mi );
            }

            if ( event.isControlDown() )
            {
                // Ctrl appends this column as a further sort key, and a plain click replaces all
                // keys with this one.
                sortingModel.addSortColumn( mi, select );
            }
            else
            {
                sortingModel.setSortColumn( mi, select );
            }
        }
        else
        {
            // any other button:
            sortingModel.resetSorting( event.isShiftDown() );
        }
        sortingModel.sort();

        // Refits the clicked column by its view index, which sorting does not change.
        fitColumnToVisible( columnModel.getColumn( vi ) );

        Selections.selectObjects( this, selection );

        return true;
    }

    public SortingTableModel getSortingModel()
    {
        return (SortingTableModel) super.getTableModel();
    }

    /**
     * Replaces all sort keys with this column, sorts immediately and fits the column to its
     * contents.
     */
    public void selectColumn( int viewIndex, boolean reverse )
    {
        final SortingTableModel sortingModel = getSortingModel();
        sortingModel.setSortColumn( viewIndex, reverse );
        sortingModel.sort();
        fitColumn( getColumnAt( viewIndex ) );
    }

    /**
     * Adds this column as an extra sort key instead of replacing the others, then sorts and fits
     * the column.
     */
    public void deselectColumn( int viewIndex, boolean reverse )
    {
        final SortingTableModel sortingModel = getSortingModel();
        sortingModel.addSortColumn( viewIndex, reverse );
        sortingModel.sort();
        fitColumn( getColumnAt( viewIndex ) );
    }
}
