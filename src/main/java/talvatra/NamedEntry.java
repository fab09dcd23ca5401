/*
 * A LongCell whose identifier is the value returned by getDeletedAt.
 */
package talvatra;

final class NamedEntry extends LongCell implements Marker2
{
	public NamedEntry(RevisionItem item, String name)
	{
		super(item, name);
	}

	public Long getIdentifier()
	{
		return getDeletedAt();
	}
}
