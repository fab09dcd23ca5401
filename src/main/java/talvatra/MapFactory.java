package talvatra;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Hash map that matches keys through an EqualityStrategy; a null key is stored under a sentinel
 * key. The static factories create the maps the application uses.
 */
public final class MapFactory extends AbstractMap {
	private static final Object nullKey = new Object();

	/**
	 * Keys are compared with equals.
	 */
	public static Map create() {
		return new MapFactory(EqualityStrategy.NULL_SAFE);
	}

	public static Map newMap() {
		return create();
	}

	public static Map newDefaultMap() {
		return create();
	}

	/**
	 * Keys are compared by identity.
	 */
	public static Map newAlternateMap() {
		return new MapFactory(EqualityStrategy.IDENTITY);
	}

	static int getModCount(MapFactory map) {
		return map.modCount;
	}

	static HashEntry[] getTable(MapFactory map) {
		return map.table;
	}

	static int getSize(MapFactory map) {
		return map.size;
	}

	static int size(MapFactory map) {
		return map.size;
	}

	static HashEntry remove(MapFactory map, Object key) {
		return map.removeEntry(key);
	}

	static HashEntry lookupEntryOf(MapFactory map, Object rawKey) {
		return map.removeEntry(unmask(rawKey));
	}

	static Object unmask(Object key) {
		return key != nullKey ? key : null;
	}

	private final EqualityStrategy strategy;
	private HashEntry[] table = new HashEntry[16];
	private int size;
	private int modCount;

	private MapFactory(EqualityStrategy strategy) {
		this.strategy = strategy;
	}

	public int size() {
		return size;
	}

	public boolean containsKey(Object key) {
		return findEntry(key) != null;
	}

	public Object get(Object key) {
		HashEntry entry = findEntry(key);
		return entry != null ? entry.getValue() : null;
	}

	public Object put(Object key, Object value) {
		HashEntry entry = findEntry(key);
		if (entry != null) {
			Object old = entry.getValue();
			entry.setValue(value);
			return old;
		}
		if (size >= table.length * 3 / 4) {
			resize();
		}
		Object rawKey = key != null ? key : nullKey;
		int hash = hash(rawKey);
		int index = hash & (table.length - 1);
		table[index] = new HashEntry(hash, rawKey, value, table[index]);
		size++;
		modCount++;
		return null;
	}

	public Object remove(Object key) {
		HashEntry entry = removeEntry(key);
		return entry != null ? entry.getValue() : null;
	}

	public void clear() {
		table = new HashEntry[table.length];
		size = 0;
		modCount++;
	}

	public Set keySet() {
		return new MapKeySet(this, null);
	}

	public Collection values() {
		return new MapValuesView(this, null);
	}

	/**
	 * A copy of the entries; changing it does not change the map.
	 */
	public Set entrySet() {
		Set entries = new HashSet();
		for (int i = 0; i < table.length; i++) {
			for (HashEntry e = table[i]; e != null; e = e.getNext()) {
				entries.add(new AbstractMap.SimpleEntry(e.getKey(), e.getValue()));
			}
		}
		return entries;
	}

	private HashEntry findEntry(Object key) {
		Object rawKey = key != null ? key : nullKey;
		int hash = hash(rawKey);
		for (HashEntry e = table[hash & (table.length - 1)]; e != null; e = e.getNext()) {
			if (e.getHash() == hash && strategy.isEqual(rawKey, e.getRawKey())) {
				return e;
			}
		}
		return null;
	}

	private HashEntry removeEntry(Object key) {
		Object rawKey = key != null ? key : nullKey;
		int hash = hash(rawKey);
		int index = hash & (table.length - 1);
		HashEntry prev = null;
		for (HashEntry e = table[index]; e != null; prev = e, e = e.getNext()) {
			if (e.getHash() == hash && strategy.isEqual(rawKey, e.getRawKey())) {
				if (prev == null) {
					table[index] = e.getNext();
				} else {
					prev.setNext(e.getNext());
				}
				size--;
				modCount++;
				return e;
			}
		}
		return null;
	}

	private void resize() {
		HashEntry[] old = table;
		table = new HashEntry[old.length * 2];
		for (int i = 0; i < old.length; i++) {
			HashEntry e = old[i];
			while (e != null) {
				HashEntry next = e.getNext();
				int index = e.getHash() & (table.length - 1);
				e.setNext(table[index]);
				table[index] = e;
				e = next;
			}
		}
	}

	/**
	 * Identity keys hash by identity, so keys the strategy treats as equal share a bucket.
	 */
	private int hash(Object rawKey) {
		return strategy == EqualityStrategy.IDENTITY ? System.identityHashCode(rawKey) : rawKey.hashCode();
	}
}
