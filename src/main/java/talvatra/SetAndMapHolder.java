/*
 * Keeps its own copies of a set and a map. A null items argument gives an empty set, properties
 * must be non-null for putAll, and getItems returns a read-only view.
 */
package talvatra;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SetAndMapHolder {
    private final Set items;
    private final Map properties;

    public SetAndMapHolder(Set items, Map properties) {
        this.items = new HashSet();
        this.properties = new HashMap();
        if (items != null) {
            this.items.addAll(items);
        }
        this.properties.putAll(properties);
    }

    public Set getItems() {
        return Collections.unmodifiableSet(items);
    }
}
