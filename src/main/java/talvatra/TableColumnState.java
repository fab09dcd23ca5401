/*
 * Saves and restores table column widths keyed by column name. captureColumns builds one state for
 * each named model column, holding its current width. applyToTable later finds the column with the
 * same name and sets both its width and preferred width. The Handler2 methods write and read the
 * id and width as settings.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableColumn;

public class TableColumnState implements Handler2
{

    public static List captureColumns(ResizableTable table)
    {
    	final TableModelBase currentModel = (TableModelBase) table.getModel();
        final int columnCount = currentModel.getColumnCount();
        final List columns = new ArrayList();

        for (int i = 0; i < columnCount; i++)
        {
            final String columnName = currentModel.getColumnName(i);
            // Unnamed columns are skipped because a state needs a non-null id to be matched again.
            if (columnName == null)
            {
                continue;
            }

            final TableColumn column = table.getColumnAt(i);

            final TableColumnState columnState = new TableColumnState(columnName, column.getWidth());
            columns.add(columnState);
        }

        return columns;
    }

	/**
	 * Used before visitDirectory fills the fields from settings; until then the id is null, so
	 * applyToTable matches nothing.
	 */
	public TableColumnState()
	{
	}

    private TableColumnState(String columnId, int columnWidth)
    {
        Guard.checkCondition(columnId != null);
        this.columnId = columnId;
        this.columnWidth = columnWidth;
    }

    public void applyToTable(ResizableTable table) 
    {
    	final TableModelBase columnModel = (TableModelBase) table.getModel();
        final int columnCount = columnModel.getColumnCount();

        int columnIndex = -1;
        for (int i = 0; i < columnCount; i++)
        {
            // Columns are matched by name; a column with a null model name never matches.
            final String columnName = columnModel.getColumnName(i);
            if (columnName != null && columnName.equals(columnId))
            {
                columnIndex = i;
                break;
            }
        }

        // A saved column missing from the current model is ignored without error.
        if (columnIndex == -1)
        {
            return;
        }

        final TableColumn column = table.getColumnAt(columnIndex);
        column.setWidth(columnWidth);
        // The preferred width is set too, because Swing tables may recompute widths from preferred
        // widths on the next layout.
        column.setPreferredWidth(columnWidth);
    }

	//
	// Handler2 implementation
	//

	public void visitFile(KeymapWriter serializer) 
	{
		serializer.writeString("id", columnId);
		serializer.writeInt("width", columnWidth);
	}

	public void visitDirectory(KeymapStore settings) throws KeywordSubstitutionException 
	{
		columnId = settings.readString("id", columnId);
		columnWidth = settings.readInt("width", columnWidth);
	}

	//
	// Data members
	//

	private String columnId;
    private int columnWidth;

}
