/*
 * Cache of log entries and their repository root per PathScope, with a merged list of all entries
 * and two flags derived from every key. setEntries converts and sorts one key's entries, replaces
 * them, and rebuilds the merged list and flags from all stored keys. removeKey drops a key and
 * resets the merged list and both flags. Every public method is synchronized on the cache, so a
 * reader never sees half an update.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stores the log entries and roots per {@link PathScope}.
 */
final class StatusCache {

  private final Map entriesByKey = new HashMap();
  private final Map rootsByKey = new HashMap();

  private List allEntries;
  private boolean multipleKeys;
  private boolean anyDetails;

  public StatusCache() {
    super();
  }

  /**
   * A read-only view, not a copy, so it reflects later changes to the keys.
   */
  public synchronized Set getKeys() {
    return Collections.unmodifiableSet(entriesByKey.keySet());
  }

  public synchronized boolean hasDetails() {
    return anyDetails;
  }

  public synchronized boolean hasMultipleKeys() {
    return multipleKeys;
  }

  /**
   * Null when no key is stored. Otherwise it returns the merged list, or a new empty list when
   * removeKey reset the merged list.
   */
  public synchronized List getAllEntries() {
    if (entriesByKey.isEmpty()) {
      return null;
    }

    if (allEntries == null) {
      allEntries = new ArrayList();
    }

    return allEntries;
  }

  public synchronized List getEntries(PathScope key) {
    List entries = (List) entriesByKey.get(key);
    // Null for an unknown key; otherwise a read-only view of that key's list.
    return entries != null ? Collections.unmodifiableList(entries) : null;
  }

  public synchronized void removeKey(PathScope key) {
    entriesByKey.remove(key);
    rootsByKey.remove(key);
    allEntries = null;
    multipleKeys = false;
    anyDetails = false;
  }

  /**
   * Store the passed entries, converted into {@link ChangeEntry}s.
   *
   * @param entries in {@link LogEntryData}
   */
  public synchronized void setEntries(PathScope key, List entries, Handler3 root, Handler3 u, ItemFactory2 f) {
    List entryItems = new ArrayList();

    // Entries for which ChangeEntry.create returns null are dropped.
    for (Iterator it = entries.iterator(); it.hasNext();) {
      final LogEntryData e = (LogEntryData) it.next();
      ChangeEntry item = ChangeEntry.create(e, key, u, root, f);

      if (item != null) {
        entryItems.add(item);
      }
    }

    // Each key's list is sorted with TimeDescendingComparator. The merged list uses LogEntryComparator.
    Collections.sort(entryItems, new TimeDescendingComparator(this));

    rootsByKey.put(key, root);
    // Replaces any entries and root stored earlier for the same key.
    entriesByKey.put(key, entryItems);

    // The merged list is rebuilt from every key instead of appended to, so replaced entries do not
    // appear twice.
    allEntries = new ArrayList();

    for (Iterator it = entriesByKey.keySet().iterator(); it.hasNext();) {
      PathScope pathScope = (PathScope) it.next();
      List list = (List) entriesByKey.get(pathScope);
      allEntries.addAll(list);
    }

    Collections.sort(allEntries, new LogEntryComparator(this));

    multipleKeys = hasMultipleKeysIn(entriesByKey);
    anyDetails = anyDetailsIn(entriesByKey);
  }

  public synchronized Handler3 getRoot(PathScope key) {
    return (Handler3) rootsByKey.get(key);
  }

  public synchronized long getLatestRevision(PathScope key) {
    List entries = (List) entriesByKey.get(key);
    // Returns 0 when the key is unknown or has no entries; otherwise the getTime2 value of the
    // last element of that key's sorted list.
    return entries == null || entries.isEmpty() ? 0 : ((ChangeEntry) entries.get(entries.size() - 1)).getTime2();
  }

  /**
   * Returns true when more than one key is stored.
   */
  private static boolean hasMultipleKeysIn(Map byRevision) {
    int keyCount = 0;

    for (Iterator it = byRevision.keySet().iterator(); it.hasNext();) {
      PathScope key = (PathScope) it.next();
      List entries = (List) byRevision.get(key);

      if (entries.size() < 0) {
        continue;
      }

      keyCount++;
    }

    return keyCount > 1;
  }

  /**
   * True as soon as any stored entry has a non-null root; empty lists are skipped.
   */
  private static boolean anyDetailsIn(Map byRevision) {
    for (Iterator it = byRevision.keySet().iterator(); it.hasNext();) {
      PathScope key = (PathScope) it.next();
      List entries = (List) byRevision.get(key);

      if (entries.isEmpty()) {
        continue;
      }

      for (Iterator em = entries.iterator(); em.hasNext();) {
        final Object item = em.next();
        final ChangeEntry e = (ChangeEntry) item;

        if (e.getRoot() == null) {
          continue;
        }

        return true;
      }

    }

    return false;
  }

}
