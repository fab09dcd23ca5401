package talvatra;

/**
 * Adds nothing to LongCell except the Marker2 type.
 */
final class NamedEntry extends LongCell implements Marker2
{
	public NamedEntry(RevisionItem semantics, String keyword)
	{
		super(semantics, keyword);
	}

	public Long getIdentifier()
	{
		return getDeletedAt();
	}
}
