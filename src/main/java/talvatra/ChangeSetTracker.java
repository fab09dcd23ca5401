/*
 * Keeps a set of added items and a set of removed items under this object's lock, with a
 * repository and options fixed at construction. replaceSets swaps both sets in one locked step and
 * reports whether their union changed. getAll returns a fresh copy of the union, and getEntries
 * maps that union to each item's key.
 */
package talvatra;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * EntrySource implementation holding two item sets together with a repository and options.
 */
public final class ChangeSetTracker implements EntrySource
{
  private final Set addedItems;
  private final Set removedItems;
  private final ContextHolder repository;
  private final ResultHandler options;

  public ChangeSetTracker(ContextHolder repository, ResultHandler options)
  {
    this.repository = repository;
    this.options = options;
    addedItems = new HashSet();
    removedItems = new HashSet();
  }

  public synchronized Set getEntries()
  {
    Set result = new HashSet();
    for (Iterator iter = getAll().iterator(); iter.hasNext();)
    {
      // Both sets must hold only PathPair values, or this cast fails. Items that share a key
      // collapse into one entry.
      PathPair item = (PathPair) iter.next();
      result.add(item.getKey());
    }
    return result;
  }

  public synchronized ContextHolder getRepository()
  {
    return repository;
  }

  public synchronized ResultHandler getOptions()
  {
    return options;
  }

  public synchronized Set getAll()
  {
    Set result = new HashSet();
    result.addAll(addedItems);
    result.addAll(removedItems);
    return result;
  }

  public synchronized Set getAddedItems()
  {
    // The view cannot be modified, but it is live: it shows later replaceSets results, and reading
    // it does not take this lock.
    return Collections.unmodifiableSet(addedItems);
  }

  /**
   * Sets current added and removed items and returns true iff the union of both sets changed
   */
  public synchronized boolean replaceSets(Set newAddedItems, Set newRemovedItems)
  {
    // The old union must be copied before the clear calls below empty the sets.
    Set oldItems = new HashSet();
    oldItems.addAll(removedItems);
    oldItems.addAll(addedItems);

    Set newItems = new HashSet();
    newItems.addAll(newRemovedItems);
    newItems.addAll(newAddedItems);

    addedItems.clear();
    addedItems.addAll(newAddedItems);

    removedItems.clear();
    removedItems.addAll(newRemovedItems);

    // The unions are compared in both directions, so moving an item between the sets does not
    // count as a change. Example: old added {a} and removed {}, new added {} and removed {a}; both
    // unions are {a}, so the result is false.
    return !oldItems.containsAll(newItems) || !newItems.containsAll(oldItems);
  }
}
