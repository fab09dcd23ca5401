/*
 * Maps each key to a list of Link objects, each built from an interned log entry and that key and
 * appended in call order. links returns a read-only view, or an empty list for unknown keys.
 * findIndex walks the previous and next chain of Links from a starting position to reach a given
 * branch entry, then returns that Link's position in the branch's own list.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class SortedEntryIndex {
  private final Map index;

  public SortedEntryIndex() {
    this.index = new HashMap();
  }

  public Set keys() {
    return Collections.unmodifiableSet(this.index.keySet());
  }

  public void add(LogEntry2 key, LogEntry aLogEntry, UniqueItemCache aLogEntrySet) {
    List list = (List) this.index.get(key);
    if (list == null) {
      list = new ArrayList();
      this.index.put(key, list);
    }

    // Entries are interned through the given cache, so equal entries share one instance; adding
    // the same entry twice still appends two Links.
    list.add(new Link(aLogEntrySet.intern(aLogEntry), key));
  }

  public List links(LogEntry2 item) {
    List list = (List) this.index.get(item);
    // Never returns null: an unknown key yields the shared empty list.
    return list != null ? Collections.unmodifiableList(list) : Collections.EMPTY_LIST;
  }

  // The form first-commit callers use.
  public List getLines(LogEntry2 item) {
    return links(item);
  }


  public List values(LogEntry2 item) {
    List list = links(item);
    if (list == null) {
      return null;
    }
    List result = new ArrayList();
    for (Iterator iterator = list.iterator(); iterator.hasNext();) {
      Link link = (Link) iterator.next();
      // Collects getKey of each Link, in list order.
      result.add(link.getKey());
    }
    return result;
  }

  public Integer findIndex(int branchIndex, LogEntry2 item, LogEntry2 branch) {
    // Starts from the Link at branchIndex in item's list; List.get throws if the index is out of
    // range. When branch compares before item, the walk follows previous Links, otherwise next
    // Links. It stops at a Link whose data is branch by identity, or at the end of the chain.
    Link element = (Link) links(item).get(branchIndex);

    while (element != null && element.getData() != branch) {
      if (CompareUtils.compareNullSafe(branch, item) < 0) {
        // Each step checks that the neighbour still lies on the branch side of the order in the
        // walking direction.
        Guard.checkCondition(element.getPrevious() == null ||
          CompareUtils.compareNullSafe(element.getPrevious().getData(), branch) >= 0);

        element = element.getPrevious();
      }
      else {
        Guard.checkCondition(element.getNext() == null ||
          CompareUtils.compareNullSafe(element.getNext().getData(), branch) <= 0);

        element = element.getNext();
      }
    }

    if (element != null) {
      // The Link found must also appear in branch's own list, and its position there is the
      // result. If the walk ran off the chain, the result is null.
      int idx = links(branch).indexOf(element);
      Guard.checkCondition(idx >= 0);

      return new Integer(idx);
    }
    else {
      return null;
    }
  }

}
