/*
 * Row entry pairing a source with its icon, kind and a selected flag that starts true; the
 * extension is computed once in the constructor, while getName asks the source's createRoot each
 * time.
 */
package talvatra;

import javax.swing.Icon;

final class TypedEntry
{
	private final Icon icon;
	private final IconKind kind;
	private final CollectionFactory source;
	private final String extension;

	private boolean selected;



	public TypedEntry(CollectionFactory cand, Icon otherEntry, IconKind collapsingState)
	{
		source = cand;
		icon = otherEntry;
		kind = collapsingState;
		selected = true;

		extension = computeExtension();
	}



	public String getName()
	{
		return source.createRoot().getName();
	}



	public Icon getIcon()
	{
		return icon;
	}



	public IconKind getKind()
	{
		return kind;
	}



	public boolean isSelected()
	{
		return selected;
	}



	public void setSelected(boolean selected)
	{
		this.selected = selected;
	}



	public CollectionFactory getSource()
	{
		return source;
	}

	public String getExtension()
	{
		return extension;
	}



	private String computeExtension()
	{
		ChangeEntry2 descriptionModel;
		String name;
		int index;

		descriptionModel = source.createRoot();
		if ( descriptionModel.isDirectory() )
		{
			return null;
		}

		name = descriptionModel.getName();
		index = name.lastIndexOf('.');

		// The result is null when there is no dot, the only dot is first, or the dot is last:
		// ".project" and "notes." give null, and "a.tar.gz" gives "gz".
		if ( index <= 0 || index >= name.length()-1 )
			return null;

		return name.substring( index+1 );
	}
}
