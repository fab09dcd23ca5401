package talvatra;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Splits the transactions of a group into one node per day, newest first; each day is split
 * further by the next filter, if any.
 */
final class DateGroup extends ChainedFilter {
  DateGroup(String name, ListFilter next) {
    super(name, next);
  }

  public List filter(List entries) {
    Map byDay = new HashMap();
    for (Iterator i = entries.iterator(); i.hasNext();) {
      ChangeEntry entry = (ChangeEntry) i.next();
      Calendar calendar = Calendar.getInstance();
      calendar.setTimeInMillis(entry.getRevision3());
      Long key = new Long(calendar.get(Calendar.YEAR) * 1000L + calendar.get(Calendar.DAY_OF_YEAR));
      List list = (List) byDay.get(key);
      if (list == null) {
        list = new ArrayList();
        byDay.put(key, list);
      }
      list.add(entry);
    }

    List keys = new ArrayList(byDay.keySet());
    Collections.sort(keys);
    Collections.reverse(keys);
    List result = new ArrayList();
    for (Iterator i = keys.iterator(); i.hasNext();) {
      List list = (List) byDay.get(i.next());
      List children = filterWithNext(new ArrayList(list));
      String label = DateFormat.getDateInstance(DateFormat.FULL).format(new Date(((ChangeEntry) list.get(0)).getRevision3()));
      result.add(new CountingNode(children, children.isEmpty() ? list : Collections.EMPTY_LIST, label));
    }
    return result;
  }
}
