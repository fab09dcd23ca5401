package talvatra;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

/**
 * Set that matches elements through an EqualityStrategy; a null element is stored under a sentinel
 * key.
 */
public final class CustomHashSet implements Set {
	/**
	 * We use a special dummy value as key values when the original key was null.
	 */
	private static final Object nullKey = new Object();

	/**
	 * The table, resized as necessary. Contains HashEntry objects.
	 * Its length is always a power of two.
	 */
	private ChainedMapEntry[] buckets;
	/**
	 * The load factor. Note that the table is always a power of two in length.
	 */
	private final float loadFactor;
	/**
	 * The number of entries in the table.
	 */
	private int size;
	/**
	 * The table is resized when the number of entries exceeds this threshold.
	 * <p/>
	 * The table grows twice as large in each resize.
	 */
	private int threshold;
	/**
	 * Incremented on each structural modification, i.e. on additions,
	 * removals and clearing.
	 */
	private volatile int modCount;
	/**
	 * Buckets come from hashCode() while matching uses this strategy, so elements it treats as
	 * equal must share hashCode or they can be added twice.
	 */
	private final EqualityStrategy hashStrategy;

	public CustomHashSet() {
		this(EqualityStrategy.NULL_SAFE, 16, 0.75f);
	}

	public CustomHashSet(final EqualityStrategy eq) {
		this(eq, 16, 0.75f);
	}

	/**
	 * Creates a new instance with the given initial capacity and load factor.
	 *
	 * @param initialCapacity the initial capacity, clamped to the range 1 .. 2^30
	 * @param loadFactor      the load factor
	 */
	public CustomHashSet(final EqualityStrategy eq, final int initialCapacity, final float loadFactor) {
		Guard.requireNonNull(eq);
		this.hashStrategy = eq;

		// The table length is rounded up to a power of two.
		final int capacity = RangeUtil.clamp(1, initialCapacity, 1 << 30);
		// E.g. capacity 100 becomes 128 buckets with a threshold of 96 at load factor 0.75.
		int pow2 = 1;
		while (pow2 < capacity) {
			pow2 <<= 1;
		}

		this.loadFactor = loadFactor;
		this.threshold = (int) (pow2 * loadFactor);
		this.buckets = new ChainedMapEntry[pow2];
	}

	public boolean add(final Object obj) {
		final Object key = maskNull(obj);
		final int hash = hash(key);
		final int index = indexFor(hash, buckets.length);
		for (ChainedMapEntry entry = buckets[index]; entry != null; entry = ChainedMapEntry.getNext(entry)) {
			if (ChainedMapEntry.getHash(entry) == hash && keysEqual(key, ChainedMapEntry.getRawKey(entry))) {
				final Object oldValue = ChainedMapEntry.getRawValue(entry);
				// A duplicate replaces the stored element but leaves size and modCount unchanged.
				ChainedMapEntry.setRawValue(entry, obj);
				return oldValue == null;
			}
		}

		modCount++;
		buckets[index] = new ChainedMapEntry(hash, key, obj, buckets[index], null);
		size++;
		// Grows after the insert, e.g. 16 buckets at 0.75 double on the 13th element.
		if (size > threshold) {
			resize(2 * buckets.length);
		}
		return true;
	}

	public boolean addAll(final Collection c) {
		boolean modified = false;
		for (final Iterator iterator = c.iterator(); iterator.hasNext();) {
			final Object element = iterator.next();
			if (add(element)) {
				modified = true;
			}
		}
		return modified;
	}

	public boolean remove(final Object obj) {
		return removeEntry(obj) != null;
	}

	/**
	 * Removes all elements of the given collection from this set.
	 *
	 * @return true if this set was changed
	 */
	public boolean removeAll(final Collection c) {
		boolean modified = false;
		// When this set is larger, each element of c is looked up here; otherwise own elements are
		// tested with c.contains, so membership follows c's equality rather than the strategy.
		if (size() > c.size()) {
			for (final Iterator iterator = c.iterator(); iterator.hasNext();) {
				final Object element = iterator.next();
				modified |= remove(element);
			}
		} else {
			for (Iterator ie = iterator(); ie.hasNext();) {
				if (c.contains(ie.next())) {
					ie.remove();
					modified = true;
				}
			}
		}
		return modified;
	}

	public boolean retainAll(final Collection c) {
		boolean modified = false;
		for (Iterator ie = iterator(); ie.hasNext();) {
			// Membership is decided by c.contains, not by the strategy.
			if (!c.contains(ie.next())) {
				ie.remove();
				modified = true;
			}
		}
		return modified;
	}

	public void clear() {
		modCount++;
		// The bucket array keeps its grown length after clearing.
		for (int i = 0; i < buckets.length; i++) {
			buckets[i] = null;
		}
		size = 0;
	}

	public Iterator iterator() {
		return new ChildIterator(this, null);
	}

	public int size() {
		return size;
	}

	public boolean isEmpty() {
		return size == 0;
	}

	public boolean contains(final Object obj) {
		return findEntry(obj) != null;
	}

	public boolean containsAll(final Collection c) {
		final Iterator it = c.iterator();
		while (it.hasNext()) {
			if (!contains(it.next()))
				return false;
		}
		return true;
	}

	public Object[] toArray() {
		final Object[] result = new Object[size()];
		int i = 0;
		for (final Iterator iterator = iterator(); iterator.hasNext(); i++) {
			result[i] = iterator.next();
		}
		return result;
	}

	public Object[] toArray(Object[] result) {
		// This local shadows the size field.
		int size = size();

		if (result.length < size) {
			// Make new array of appropriate subclass and size
			final Class c = result.getClass().getComponentType();
			result = (Object[]) Array.newInstance(c, size);
		}

		Iterator it = iterator();
		for (int i = 0; i < size; i++) {
			result[i] = it.next();
		}

		if (result.length > size) {
			// The slot after the last element is nulled, as Collection.toArray requires for larger
			// arrays.
			result[size] = null;
		}

		return result;
	}

	public String toString() {
		final StringBuffer buffer = new StringBuffer();
		buffer.append("[");
		boolean first = true;
		for (final Iterator iterator = this.iterator(); iterator.hasNext();) {
			if (!first) {
				buffer.append(", ");
			}
			final Object e = iterator.next();
			// A set containing itself prints a placeholder instead of recursing.
			buffer.append(e == this ? "(this Collection)" : String.valueOf(e));
			first = false;
		}
		buffer.append("]");
		return buffer.toString();
	}

	private void resize(final int newCapacity) {
		// At maximum capacity the table stops growing
		if (buckets.length == 1 << 30) {
			this.threshold = Integer.MAX_VALUE;
			return;
		}

		final ChainedMapEntry[] newTable = new ChainedMapEntry[newCapacity];
		CustomHashSet.transfer(buckets, newTable);
		buckets = newTable;
		this.threshold = (int) (newCapacity * loadFactor);
	}

	private static void transfer(final ChainedMapEntry[] src, final ChainedMapEntry[] dest) {
		final int newCapacity = dest.length;
		for (int j = 0; j < src.length; j++) {
			ChainedMapEntry e = src[j];
			if (e != null) {
				// Old slots are cleared while moving, and chain order may reverse.
				src[j] = null;
				do {
					final ChainedMapEntry next = ChainedMapEntry.getNext(e);
					// With power-of-two lengths each entry lands at its old index or at old index
					// plus old length.
					final int i = indexFor(ChainedMapEntry.getHash(e), newCapacity);
					ChainedMapEntry.setNext(e, dest[i]);
					dest[i] = e;
					e = next;
				} while (e != null);
			}
		}
	}

	private ChainedMapEntry removeEntry(final Object obj) {
		final Object key = maskNull(obj);
		final int hash = hash(key);
		final int index = indexFor(hash, buckets.length);
		ChainedMapEntry prev = buckets[index];
		ChainedMapEntry e = prev;

		while (e != null) {
			final ChainedMapEntry next = ChainedMapEntry.getNext(e);
			if (ChainedMapEntry.getHash(e) == hash && keysEqual(key, ChainedMapEntry.getRawKey(e))) {
				modCount++;
				size--;
				if (prev == e) {
					buckets[index] = next;
				} else {
					ChainedMapEntry.setNext(prev, next);
				}
				return e;
			}
			prev = e;
			e = next;
		}
		// e is null here, so a missing element yields null.
		return e;
	}

	private ChainedMapEntry findEntry(final Object obj) {
		final Object key = maskNull(obj);
		final int hash = hash(key);
		final int index = indexFor(hash, buckets.length);
		for (ChainedMapEntry entry = buckets[index]; entry != null; entry = ChainedMapEntry.getNext(entry)) {
			if (ChainedMapEntry.getHash(entry) == hash && keysEqual(key, ChainedMapEntry.getRawKey(entry)))
				return entry;
		}
		return null;
	}

	/**
	 * Compares two keys for equality using the equality strategy.
	 */
	private boolean keysEqual(final Object x, final Object y) {
		return hashStrategy.isEqual(x, y);
	}

	private static Object maskNull(final Object key) {
		return (key != null ? key : nullKey);
	}

	private static Object unmaskNull(final Object key) {
		return (key != nullKey ? key : null);
	}

	/**
	 * Returns a hash value for the specified object.
	 * <p/>
	 * In addition to the object's own hashCode, this method applies a "supplemental hash function,"
	 * which defends against poor quality hash functions. This is critical because this set uses
	 * power-of-two length hash tables, that otherwise encounter collisions for hashCodes that do
	 * not differ in lower bits.
	 *
	 * @param key the key for which a hash value must be calculated
	 * @return a hash value for the given key.
	 */
	private static int hash(final Object key) {
		int h = key.hashCode();

		h += ~(h << 9);
		h ^= h >>> 14;
		h += h << 4;
		h ^= h >>> 10;
		return h;
	}

	/**
	 * Calculates an index in an array for an object given its hash value.
	 *
	 * @param hash   the hash value which must be a result of a call to
	 *               <tt>hash(key)</tt> with the key the given index is requested for
	 * @param length the size of the array.
	 * @return an index in the range <tt>[0 .. length-1]</tt>
	 */
	private static int indexFor(final int hash, final int length) {
		// Works as a modulo only because length is a power of two, e.g. hash 37 with 16 buckets
		// gives index 5.
		return hash & (length - 1);
	}

	static int getModCount(CustomHashSet set) {
		return set.modCount;
	}

	static ChainedMapEntry[] getTable(CustomHashSet set) {
		return set.buckets;
	}

	static int getSize(CustomHashSet set) {
		return set.size;
	}

	static ChainedMapEntry removeKey(CustomHashSet set, Object rawKey) {
		return set.removeEntry(unmaskNull(rawKey));
	}
}
