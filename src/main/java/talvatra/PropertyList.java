/*
 * XML element holding name/value entries in insertion order, with a parallel list of their names.
 * put rejects a key already present through Guard.checkCondition, then appends to both lists,
 * which are created on the first put. Readers treat lists that are still null as empty, and
 * toString prints the element name followed by each entry.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class PropertyList extends XmlElement {

    /**
     * Both lists are null until the first put. Afterwards they have the same length and order.
     */
    private List entries;
    private List names;

    public PropertyList(String name) {
        super(name);
    }

    public void put(String key, String value) {
        if (entries != null) {
            Iterator iter = entries.iterator();
            while (iter.hasNext()) {
                PropertyEntry entry = (PropertyEntry) iter.next();
                // The null-safe comparison means two null keys also count as duplicates.
                Guard.checkCondition(!CompareUtils.equalsNullSafe(entry.getKey(), key));
            }
        }

        PropertyEntry newEntry = new PropertyEntry(key, value);
        if (entries == null) {
            // Both lists are created together, so names is non-null whenever entries is.
            entries = new ArrayList(5);
            names = new ArrayList(5);
        }

        entries.add(newEntry);
        names.add(newEntry.getKey());
    }

    public String getProperty(String key) {
        PropertyEntry entry = findEntry(key);
        if (entry == null) {
            return null;
        }

        return entry.getValue();
    }

    public List getNames() {
        // Read-only view, or the shared empty list when nothing has been put.
        return names != null ? Collections.unmodifiableList(names) : Collections.EMPTY_LIST;
    }

    public String toString() {
        // Example: an element "props" with entries a and b gives "props a b", using each entry's
        // own toString.
        StringBuffer result = new StringBuffer();
        result.append(getName());

        for (Iterator iter = entryIterator(); iter.hasNext();) {
            PropertyEntry entry = (PropertyEntry) iter.next();
            result.append(' ');
            result.append(entry.toString());
        }

        return result.toString();
    }

    public Iterator entryIterator() {
        if (entries == null) {
            return Collections.EMPTY_LIST.iterator();
        }

        return entries.iterator();
    }

    private PropertyEntry findEntry(String key) {
        if (entries == null) {
            return null;
        }

        for (Iterator iter = entries.iterator(); iter.hasNext();) {
            PropertyEntry entry = (PropertyEntry) iter.next();
            // Returns the first match in insertion order. Because put forbids duplicate keys, at
            // most one entry can match.
            if (entry.getKey().equals(key)) {
                return entry;
            }
        }

        return null;
    }
}
