/*
 * Column renderer with the given header that shows a LabeledValue's label; any other value fails
 * the cast.
 */
package talvatra;

class ItemTextRenderer extends ReferenceRenderer
{
	final MenuEditorPanel	owner;

	ItemTextRenderer(MenuEditorPanel panel, String header)
	{
		super(header);
		owner = panel;
	}

	protected String itemText(LabeledValue entry)
	{
		return entry.getLabel();
	}

	protected String renderText(Object value)
	{
		return itemText((LabeledValue) value);
	}
}
