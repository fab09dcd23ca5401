package talvatra;

import javax.swing.table.TableCellRenderer;

/**
 * Mix-in for implementing table cell renderers.
 *
 */
public abstract class AbstractTableRenderer extends AlignedCellRenderer implements RendererColumn
{
	private final String label;

    public AbstractTableRenderer(final TextAlignment alignment, final String label)
    {
        super(alignment);
        this.label = label;
    }

    public final String getLabel()
	{
        return label;
    }

    public final TableCellRenderer asRenderer()
	{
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
