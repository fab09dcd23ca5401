/*
 * Row-search label provider for a table that shows a LabeledValue's label; any other value fails
 * the cast.
 */
package talvatra;

class MenuEntryLabelRenderer extends RowSearchLabelProvider
{
	final MenuEditorPanel	owner;

	MenuEntryLabelRenderer(MenuEditorPanel panel, ResizableTable table)
	{
		super(table);
		owner = panel;
	}

	protected String itemLabel(LabeledValue entry)
	{
		return entry.getLabel();
	}

	protected String labelOf(Object value)
	{
		return itemLabel((LabeledValue) value);
	}
}
