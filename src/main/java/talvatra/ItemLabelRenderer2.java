package talvatra;

class ItemLabelRenderer2 extends ItemLabelProvider2
{
	final MenuEditorPanel	owner;

	ItemLabelRenderer2(MenuEditorPanel panel, ResizableTable table)
	{
		super(table);
		owner = panel;
	}

	protected String itemLabel(LabeledValue entry)
	{
		return entry.getLabel();
	}

	/**
	 * The cast is unconditional, so a value that is not a MenuEntry throws ClassCastException.
	 */
	protected String labelOf(Object value)
	{
		return itemLabel((LabeledValue) value);
	}
}
