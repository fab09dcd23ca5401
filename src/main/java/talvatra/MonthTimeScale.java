package talvatra;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Splits the transactions of a group into one node per month, newest first; each month is split
 * further by the next filter, if any.
 */
final class MonthTimeScale extends ChainedFilter {
  MonthTimeScale(String name, ListFilter next) {
    super(name, next);
  }

  public List filter(List entries) {
    Map byMonth = new HashMap();
    for (Iterator i = entries.iterator(); i.hasNext();) {
      ChangeEntry entry = (ChangeEntry) i.next();
      Calendar calendar = Calendar.getInstance();
      calendar.setTimeInMillis(entry.getRevision3());
      Long key = new Long(calendar.get(Calendar.YEAR) * 12L + calendar.get(Calendar.MONTH));
      List list = (List) byMonth.get(key);
      if (list == null) {
        list = new ArrayList();
        byMonth.put(key, list);
      }
      list.add(entry);
    }

    List keys = new ArrayList(byMonth.keySet());
    Collections.sort(keys);
    Collections.reverse(keys);
    List result = new ArrayList();
    for (Iterator i = keys.iterator(); i.hasNext();) {
      List list = (List) byMonth.get(i.next());
      List children = filterWithNext(new ArrayList(list));
      String label = new SimpleDateFormat("MMMM yyyy").format(new Date(((ChangeEntry) list.get(0)).getRevision3()));
      result.add(new CountingNode(children, children.isEmpty() ? list : Collections.EMPTY_LIST, label));
    }
    return result;
  }
}
