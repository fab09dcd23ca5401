/*
 * Iterates a CustomHashSet, returning the key of each entry that the inherited advance() reaches.
 */
package talvatra;

class ChildIterator extends HashIterator
{
	final CustomHashSet owner;

	private ChildIterator(CustomHashSet customHashSet)
	{
		super(customHashSet, (Stub)null);
		this.owner = customHashSet;
	}

	public Object next()
	{
		return this.advance().getKey();
	}

	ChildIterator(CustomHashSet set, Stub stub)
	{
		this(set);
	}
}
