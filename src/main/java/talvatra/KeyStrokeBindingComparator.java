/*
 * Orders key stroke bindings by the value of their identifier, cast to Comparable and compared
 * through a null-safe helper.
 */
package talvatra;

import java.util.Comparator;

class KeyStrokeBindingComparator implements Comparator {
    final AcceleratorMapping owner;

    KeyStrokeBindingComparator(AcceleratorMapping owner) {
        this.owner = owner;
    }

    public int compareValues(KeyStrokeBinding m1, KeyStrokeBinding m2) {
        return CompareUtils.compareNullSafe((Comparable) m1.getIdentifier().getValue(), (Comparable) m2
                .getIdentifier().getValue());
    }

    public int compare(Object o1, Object o2) {
        // Raw Comparator entry point; an argument that is not a KeyStrokeBinding fails the cast.
        return compareValues((KeyStrokeBinding) o1, (KeyStrokeBinding) o2);
    }
}
