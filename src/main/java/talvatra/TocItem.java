/*
 * Tree node with a required name and an unchecked description. applyTo appends the given item as a
 * child of this node, and clearPathCache only returns the description.
 */
package talvatra;

public class TocItem extends TreeNodeBase implements Named
{
	private final String name;
	private final String description;

	public TocItem(String name, String description)
	{
		Guard.requireNonNull(name);

		this.name = name;
		this.description = description;
	}

	public String getName()
	{
		return this.name;
	}

	public String toString()
	{
		return this.name;
	}

	public void applyTo(TocItem backup)
	{
		appendChild(backup);
	}

	public String clearPathCache()
	{
		return description;
	}
}
