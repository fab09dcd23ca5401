/*
 * Groups change entries into time buckets. Subclasses map an entry's time to a bucket key and turn
 * a key into a label, and group returns one CountingNode per key, largest key first. Within a
 * bucket, entries keep their input order.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public abstract class TimeGroupingPolicy extends GroupingPolicy
{
  protected abstract long getGroupKey(final long time);

  protected abstract String getGroupLabel(final long time);

  protected TimeGroupingPolicy(final String name, final ListFilter messageId)
  {
    super(name, messageId);
  }

  public final List group(final List entries)
  {
    final Map table = new HashMap();
    for (Iterator i = entries.iterator(); i.hasNext();)
    {
      final ChangeEntry entry = (ChangeEntry) i.next();

      final Long key = new Long(getGroupKey(entry.getRevision3()));
      List list = (List) table.get(key);
      if (list == null)
      {
        list = new LinkedList();
        table.put(key, list);
      }

      list.add(entry);
    }

    final List result = new ArrayList();
    final List keys = new ArrayList(table.keySet());
    // Sorting and then reversing gives descending keys; for example, 1, 3, 2 becomes 3, 2, 1.
    Collections.sort(keys);
    Collections.reverse(keys);
    for (Iterator i = keys.iterator(); i.hasNext();)
    {
      final Long key = (Long) i.next();
      final List list = new ArrayList((Collection) table.get(key));
      // extractEntries gets its own copy of the bucket; when it returns sub-groups, the plain
      // entry list is emptied so each entry appears only through those sub-groups.
      final List subGroups = extractEntries(new ArrayList(list));

      if (!subGroups.isEmpty()) list.clear();

      final CountingNode group = new CountingNode(
          subGroups, list, getGroupLabel(key.longValue()));
      result.add(group);
    }
    return result;
  }

}
