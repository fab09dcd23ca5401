/*
 * Most-recent-first list of strings. add moves an entry to the front, dropping any earlier copy
 * and trimming older ones; getItems returns a read-only copy without nulls.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class RecentList {
    private final List items = new ArrayList();

    public List getItems() {
        List list = new ArrayList(this.items);

        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            if (((String) iterator.next()) == null) {
                iterator.remove();
            }
        }

        return Collections.unmodifiableList(list);
    }

    public void add(String url, int maxEntries) {
        String normalizedUrl = Formatter2.trimToNull(url);

        // Removing first keeps each value once and lets a re-added value move to the front.
        this.items.remove(normalizedUrl);

        // Trim runs before the insert: with maxEntries 2 and [a, b, c], trim leaves [a, b] and
        // adding x makes [x, a, b].
        trim(maxEntries);
        this.items.add(0, normalizedUrl);
    }

    public void clear() {
        this.items.clear();
    }

    private void trim(int maxEntries) {
        Iterator iterator = this.items.iterator();
        while (iterator.hasNext()) {
            iterator.next();

            if (--maxEntries < 0) {
                iterator.remove();
            }
        }
    }

    public void save(String s, KeymapWriter writer) throws KeywordSubstitutionException {
        writer.writeList(s, this.items, KeymapType.RECENT);
    }

    public void saveTo(String s, KeymapStore store) throws KeywordSubstitutionException {
        store.getCollection(s, this.items, KeymapType.STRING_TYPE);
    }
}
