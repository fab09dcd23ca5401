/*
 * Orders raw objects by a long key that subclasses extract through keyOf, and leaves the numeric
 * comparison to CompareUtils.compareLong.
 */
package talvatra;

import java.util.Comparator;

public abstract class AbstractLongKeyComparator implements Comparator {

    protected abstract long keyOf(Object entry);

    protected AbstractLongKeyComparator() {
    }

    public int compare(Object entry1, Object entry2) {
        long value1 = keyOf(entry1);
        long value2 = keyOf(entry2);

        return CompareUtils.compareLong(value1, value2);
    }
}
