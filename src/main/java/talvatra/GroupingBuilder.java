/*
 * Groups ChangeEntry objects by their author string and returns one CountingNode per author,
 * ordered by natural String order. Within a group, entries keep their input order. Each node
 * receives the group's extracted entries, and the full group as its second list only when nothing
 * was extracted.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Groups entries by their group key; the groups are sorted by key.
 */
public final class GroupingBuilder extends GroupingPolicy {
	public GroupingBuilder(String key, ListFilter options) {
		super(key, options);
	}

	public List group(List entries) {
		Map groups = new HashMap();
		for (Object entry : entries) {
			ChangeEntry changeEntry = (ChangeEntry) entry;
			String key = changeEntry.getAuthor();
			List group;
			if (!groups.containsKey(key)) {
				// A new list is created only on an author's first entry; later entries append to
				// the same list.
				group = new LinkedList<ChangeEntry>();
				groups.put(key, group);
			} else {
				group = (List<ChangeEntry>) groups.get(key);
			}

			group.add(changeEntry);
		}

		List result = new ArrayList();
		List keys = new ArrayList(groups.keySet());
		Collections.sort(keys);
		for (Object key2 : keys) {
			String groupName = (String) key2;
			List groupEntries = (List) groups.get(groupName);
			// extractEntries works on a copy, so the stored group list stays intact for the
			// fallback on the next line.
			List leftOf = extractEntries(new ArrayList(groupEntries));
			// For example, if nothing is extracted from a group of 4 entries, the node gets an
			// empty first list and all 4 entries second. Otherwise the second list is empty.
			List rightOf = leftOf.isEmpty() ? groupEntries : new ArrayList();
			result.add(new CountingNode(leftOf, rightOf, groupName));
		}

		return result;
	}
}
