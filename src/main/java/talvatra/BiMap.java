/*
 * Keeps a one-to-one mapping in two HashMaps held in step, one from keys to values and one from
 * values to keys, so a key can be found from its value as cheaply as a value from its key. Every
 * change goes through put, remove, removeByKey or clear, and each of these updates both maps
 * together. The key, value and entry views are unmodifiable, so nothing can edit one direction
 * alone. Queries, size, equality and hashing read only the forward map.
 */
package talvatra;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class BiMap implements Map {

  private final Map keyToValue;
  /**
   * Holds the same pairs as keyToValue, turned around.
   */
  private final Map valueToKey;

  public BiMap() {
    this.keyToValue = new HashMap();
    this.valueToKey = new HashMap();
  }

  /**
   * Treats its argument as a value. It finds the key mapped to that value in the inverse map,
   * drops that key's forward entry, then drops the inverse entry and returns the key, or null if
   * the value was absent. The checks assert that both maps agreed on the pair.
   */
  public Object removeByKey(final Object key) {
    Guard.requireNonNull(key);
    final Object value = this.valueToKey.get(key);
    final Object otherKey = this.keyToValue.remove(value);
    Guard.checkCondition(!this.valueToKey.containsKey(key) || key.equals(otherKey));
    final Object result = this.valueToKey.remove(key);
    Guard.checkCondition(value == null || !this.keyToValue.containsKey(value) || value.equals(result));
    return result;
  }

  public Object getKeyForValue(final Object value) {
    return this.valueToKey.get(value);
  }

  public int size() {
    return this.keyToValue.size();
  }

  public boolean isEmpty() {
    return this.keyToValue.isEmpty();
  }

  public boolean containsKey(final Object key) {
    return this.keyToValue.containsKey(key);
  }

  public boolean containsValue(final Object value) {
    return this.valueToKey.containsKey(value);
  }

  public Object get(final Object key) {
    return this.keyToValue.get(key);
  }

  /**
   * Drops any pair that already used this key or this value before linking the two, so both maps
   * stay one-to-one. Example: with {a=1, b=2}, put(a, 2) removes 1 from the inverse map and b from
   * the forward map, leaving {a=2} and returning 1.
   */
  public Object put(final Object key, final Object value) {
    Guard.requireNonNull(key);
    Guard.requireNonNull(value);
    final Object oldValue = this.keyToValue.get(key);
    final Object oldKey = this.valueToKey.get(value);
    this.valueToKey.remove(oldValue);
    this.keyToValue.remove(oldKey);
    this.valueToKey.put(value, key);
    return this.keyToValue.put(key, value);
  }

  /**
   * Removes the inverse entry first and checks that it pointed back at key. It then removes the
   * forward entry and returns its value, or null if key was absent.
   */
  public Object remove(final Object key) {
    Guard.requireNonNull(key);
    final Object value = this.keyToValue.get(key);
    final Object otherKey = this.valueToKey.remove(value);
    Guard.checkCondition(!this.keyToValue.containsKey(key) || key.equals(otherKey));
    final Object result = this.keyToValue.remove(key);
    Guard.checkCondition(value == null || !this.valueToKey.containsKey(value) || value.equals(result));
    return result;
  }

  /**
   * Goes through put for each entry, so a later entry that shares a value with an earlier one
   * displaces it.
   */
  public void putAll(final Map map) {
    final Iterator it = map.keySet().iterator();
    while (it.hasNext()) {
      final Object key = it.next();
      this.put(key, map.get(key));
    }
  }

  public void clear() {
    this.keyToValue.clear();
    this.valueToKey.clear();
  }

  public Set keySet() {
    return Collections.unmodifiableSet(this.keyToValue.keySet());
  }

  public Collection values() {
    return Collections.unmodifiableCollection(this.keyToValue.values());
  }

  public Set entrySet() {
    return Collections.unmodifiableSet(this.keyToValue.entrySet());
  }

  /**
   * Compares only the forward pairs, so this equals any Map holding the same key-value pairs.
   */
  public boolean equals(final Object o) {
    return this.keyToValue.equals(o);
  }

  public int hashCode() {
    return this.keyToValue.hashCode();
  }

  public String toString() {
    return this.keyToValue.toString() + " --- " + this.valueToKey.toString();
  }
};
