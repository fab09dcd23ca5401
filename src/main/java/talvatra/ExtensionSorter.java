/*
 * Sortable "Ext." column for TypedEntry rows that shows the extension as text with no icon; the
 * Object-based getIcon, renderText and compare cast to TypedEntry and call the typed methods.
 */
package talvatra;

import javax.swing.Icon;

final class ExtensionSorter extends IconTextColumn
{
	public ExtensionSorter()
	{
		super( "Ext." );
	}



	protected Icon getExtensionIcon(TypedEntry target)
	{
		return null;
	}



	protected String getExtensionText(TypedEntry target)
	{
		return target.getExtension();
	}

	public int compareExtensions(TypedEntry target1,TypedEntry target2, boolean orient)
	{
		int n;

		// The comparison must be null-safe because directories and names without a usable dot
		// carry a null extension; the orient flag then sets the direction.
		n = CompareUtils.compareNullSafe( target1.getExtension(),target2.getExtension() );

		return CompareUtils.compareWithOrder(n, orient);
	}



	protected Icon getIcon(Object item)
	{
		return getExtensionIcon( (TypedEntry) item );
	}



	protected String renderText(Object item)
	{
		return getExtensionText( (TypedEntry) item );
	}

	public int compare(Object item1, Object item2, boolean orient)
	{
		TypedEntry entry1,entry2;

		entry1 = (TypedEntry) item1;
		entry2 = (TypedEntry) item2;

		return compareExtensions( entry1,entry2, orient );
	}
}
