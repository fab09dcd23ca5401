/*
 * Map wrapper that wraps every key in an IdentityKey for get and put, and unwraps the keys again
 * in keys. keys builds a new HashSet, so changing that set does not change the map. The
 * one-argument constructor uses the given map directly.
 */
package talvatra;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class SimpleCache {

    private final Map map;

    public SimpleCache() {
        this(new HashMap());
    }

    public SimpleCache(Map map) {
        this.map = map;
    }

    public Object get(Object obj) {
        return map.get(new IdentityKey(obj, null));
    }

    public void put(Object obj, Object value) {
        map.put(new IdentityKey(obj, null), value);
    }

    public void clear() {
        map.clear();
    }

    public Set keys() {
        Set set = map.keySet();
        Set set1 = new HashSet();
        for (Iterator iterator = set.iterator(); iterator.hasNext(); ) {
            IdentityKey f = (IdentityKey) iterator.next();
            set1.add(IdentityKey.unwrap(f));
        }

        return set1;
    }

}
