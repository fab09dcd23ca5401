/*
 * Iterator over a non-null collection that forwards hasNext and next to the collection's own
 * iterator but refuses removal, so the collection cannot be changed through it.
 */
package talvatra;

import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class CollectionIterator implements Iterator
{
	private final Iterator delegate;

	public CollectionIterator(Collection collection)
	{
		Guard.requireNonNull( collection );
		this.delegate = collection.iterator();
	}

	public boolean hasNext()
	{
		return delegate != null && delegate.hasNext();
	}

	public Object next()
	{
		if ( delegate == null )
			throw new NoSuchElementException();

		return delegate.next();
	}

	public void remove()
	{
		throw new UnsupportedOperationException();
	}
}
