/*
 * Sorted map in which a null value removes its key, so lastValue returns the value under the
 * greatest key, or null when the map is empty. For example, put(3,"a"), put(5,"b"), put(5,null)
 * leaves lastValue equal to "a".
 */
package talvatra;

import java.util.SortedMap;
import java.util.TreeMap;

public final class SortedValueMap {

    private final SortedMap map = new TreeMap();

    public void put(Comparable comparable, Object obj) {
        Guard.requireNonNull(comparable);
        if (obj != null) {
            map.put(comparable, obj);
        } else {
            map.remove(comparable);
        }
    }

    public Object lastValue() {
        if (map.size() == 0) {
            return null;
        } else {
            return map.get(map.lastKey());
        }
    }

}
