package talvatra;

import java.util.HashMap;
import java.util.Map;

/**
 * Helper class that stores objects and maps them to integers. This is similar to the String.intern() method for
 * Objects.
 */
public class ObjectIndexer {
  private final Map ids;
  private int nextId;

  public ObjectIndexer(final int capacity) {
    this.ids = new HashMap(capacity);
    this.nextId = 0;
  }

  public int size() {
    return nextId;
  }

  /**
   * Returns one id per value, and equal values (by equals and hashCode) get the same id. For
   * example, values A, B, A give 0, 1, 0.
   */
  public int[] indexAll(final IndexedValueSource valueSource, final ElementTable valueReader) {
    final int numValues = valueReader.rowCountFor(valueSource);
    final int[] result = new int[numValues];

    for (int i = 0; i < numValues; i++) {
      result[i] = internKey(valueReader.valueAt(valueSource, i));
    }

    return result;
  }

  private int internKey(final Object key) {
    Integer result = (Integer)ids.get(key);
    if (result == null) {
      // Ids are dense, starting at 0, so size() is also the next id.
      result = new Integer(nextId);
      nextId++;
      ids.put(key, result);
    }
    return result.intValue();
  }
}
