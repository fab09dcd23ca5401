/*
 * Maps each key to one or more values. A lone value is stored directly, and the entry switches to
 * a ValueSet when a second value is added. Every method therefore checks whether the stored entry
 * is absent, a ValueSet, or a single plain object. getValues hides that difference by returning an
 * unmodifiable Set in all three cases.
 */
package talvatra;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class MultiValueMap {
    private final Map map = new HashMap();

    public boolean addValue(Object key, Object value) {
        Object tmp = map.get(key);

        if (tmp == null) {
            map.put(key, value);
            return true;
        } else if (tmp instanceof ValueSet) {
            final ValueSet set = (ValueSet) tmp;
            return set.add(value);
        } else {
            ValueSet set = new ValueSet();
            set.add(tmp);
            set.add(value);
            map.put(key, set);
            // When value equals the lone existing value, this returns false, but the entry still
            // becomes a ValueSet.
            return tmp.equals(value) ? false : true;
        }
    }

    public boolean removeValue(Object key, Object value) {
        Object tmp = map.get(key);

        if (tmp == null) {
            return false;
        } else if (tmp instanceof ValueSet) {
            ValueSet set = (ValueSet) tmp;
            // Removing the last value from a ValueSet leaves the key mapped to that ValueSet;
            // getValues then returns an empty set for it.
            return set.remove(value);
        } else {
            if (tmp.equals(value)) {
                map.remove(key);
                return true;
            }
            return false;
        }
    }

    public Set getValues(Object key) {
        Object tmp = map.get(key);

        if (tmp == null) {
            return Collections.EMPTY_SET;
        } else if (tmp instanceof ValueSet) {
            return Collections.unmodifiableSet((Set) tmp);
        } else {
            // A single stored value is wrapped in a fresh UniqueList, so callers get a Set whether
            // one value or many are stored.
            UniqueList set = new UniqueList();
            set.add(tmp);
            return Collections.unmodifiableSet(set);
        }
    }

    public Object removeKey(Object key) {
        return map.remove(key);
    }

    /**
     * HashMap's key set is a live view, so removing from it removes the whole entry here.
     */
    public Set keys() {
        return map.keySet();
    }

    public void clear() {
        map.clear();
    }

    public String toString() {
        return map.toString();
    }
}
