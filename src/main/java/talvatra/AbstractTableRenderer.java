/*
 * Combines a cell renderer with a column description, so one object serves as the column's
 * renderer, reports a fixed header label, and routes text requests to the subclass's renderText.
 */
package talvatra;

import javax.swing.table.TableCellRenderer;

/**
 * Mix-in for implementing table cell renderers.
 *
 */
public abstract class AbstractTableRenderer extends AbstractTableCellRenderer implements TableColumnSpec
{
	private final String label;

    public AbstractTableRenderer(final TextAlignment alignment, final String label)
    {
        super(alignment);
        this.label = label;
    }

    public final String getHeader()
	{
        return label;
    }

    public final TableCellRenderer getRenderer()
	{
		// Returning this makes the column use this very instance to draw its cells.
		return this;
	}

    /**
     * Supplies the cell text. textOf delegates here.
     */
    protected abstract String renderText(Object value);

    public final String textOf(final Object o)
	{
		return this.renderText(o);
	}
}
