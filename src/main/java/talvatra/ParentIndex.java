package talvatra;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The parent of every entry below the top-level entries of a revision table; top-level entries
 * have none.
 */
final class ParentIndex implements ParentResolver {
  private final Map parents = new HashMap();

  /**
   * Replaces the index with the entries of the given list and all their descendants.
   */
  public void rebuild(List entries) {
    parents.clear();
    addAll(entries, null);
  }

  public Object getParent(Object value) {
    return parents.get(value);
  }

  private void addAll(List entries, ResourceEntry parent) {
    for (Iterator i = entries.iterator(); i.hasNext();) {
      ResourceEntry entry = (ResourceEntry) i.next();
      if (parent != null) {
        parents.put(entry, parent);
      }
      addAll(entry.getChildren(), entry);
    }
  }
}
