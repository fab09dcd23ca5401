package talvatra;

/**
 * Renders a value by casting it to ReferenceItem and showing its name; the empty text goes to the
 * superclass.
 */
class MenuItemNameRenderer extends ReferenceRenderer
{
	final ReferenceOwner owner;

	MenuItemNameRenderer(ReferenceOwner owner, String emptyText)
	{
		super(emptyText);
		this.owner = owner;
	}

	protected String getLabel(ReferenceItem o)
	{
		return o.getName();
	}

	protected String renderText(Object value)
	{
		return getLabel((ReferenceItem)value);
	}

}
