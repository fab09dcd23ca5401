/*
 * Set kept in insertion order on top of an ArrayList. add appends only when no equal element is
 * present, so adds and lookups are linear scans. Copying from a collection goes through add and
 * keeps the first of any duplicates. Most read methods are final and delegate straight to the
 * list.
 */
package talvatra;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class UniqueList extends AbstractCollection implements Set {

  private final List items;

  public UniqueList() {
    // Starts with room for one element.
    this(1);
  }

  public UniqueList(final int initialCapacity) {
    items = new ArrayList(initialCapacity);
  }

  public UniqueList(final Collection initialElements) {
    this();
    addAll(initialElements);
  }

  public boolean add(final Object obj) {
    if (items.contains(obj)) return false;
    else return items.add(obj);
  }

  public boolean remove(final Object obj) {
    // Removes the one stored occurrence and reports whether there was one.
    return items.remove(obj);
  }

  public final boolean contains(final Object obj) {
    return items.contains(obj);
  }

  public final Object[] toArray() {
    return items.toArray();
  }

  public final Object[] toArray(final Object[] obj) {
    return items.toArray(obj);
  }

  public final Iterator iterator() {
    return items.iterator();
  }

  public final int size() {
    return items.size();
  }

  public final boolean isEmpty() {
    return items.isEmpty();
  }

  public final boolean containsAll(final Collection collection) {
    return items.containsAll(collection);
  }

  public String toString() {
    return items.toString();
  }
}
