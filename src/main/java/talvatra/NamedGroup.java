/*
 * Named container of CountedEntry items, kept in a set and exposed read-only; equality and hashing
 * depend on the name alone.
 */
package talvatra;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public class NamedGroup {

    private final String name;
    /**
     * Used through the Set interface; toString lists items in this set's iteration order.
     */
    private final Set items = new UniqueList();

    public NamedGroup(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public final void addItem(CountedEntry item) {
        items.add(item);
    }

    public Set getItems() {
        // Read-only view that still reflects later additions.
        return Collections.unmodifiableSet(items);
    }

    public String toString() {
        StringBuffer result = new StringBuffer();
        result.append(name);
        result.append("{");
        for (Iterator iterator = items.iterator(); iterator.hasNext(); ) {
            CountedEntry item = (CountedEntry) iterator.next();
            result.append(item.toString());
        }
        result.append("}");
        return result.toString();
    }

    /**
     * hashCode and equals use only the name, so groups with the same name but different items are
     * equal.
     */
    public int hashCode() {
        return name.hashCode();
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        } else {
            return name.equals(((NamedGroup) o).name);
        }
    }

}
