/*
 * Adapts an Iterator to an Enumeration. A null iterator acts as empty: hasMoreElements returns
 * false and nextElement throws NoSuchElementException.
 */
package talvatra;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Wraps an Iterator as an Enumeration.
 */
public class IteratorEnumeration implements Enumeration
{
  private final Iterator iterator;

  public IteratorEnumeration(Iterator iterator)
  {
    this.iterator = iterator;
  }

  public boolean hasMoreElements()
  {
    return iterator != null && iterator.hasNext();
  }

  public Object nextElement()
  {
    if (iterator == null)
      throw new NoSuchElementException();
    // Otherwise any exception comes from the iterator's own next.
    return iterator.next();
  }
}
