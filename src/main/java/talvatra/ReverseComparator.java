/*
 * Comparator that reverses the order of a delegate by negating each of its results.
 */
package talvatra;

import java.util.Comparator;

public class ReverseComparator implements Comparator {
    private final Comparator delegate;

    /**
     * This is the only way to create one, and the delegate must not be null.
     */
    public static Comparator reverse(Comparator delegate) {
        return new ReverseComparator(delegate);
    }

    private ReverseComparator(Comparator delegate) {
        Guard.requireNonNull(delegate);
        this.delegate = delegate;
    }

    public int compare(Object o, Object o1) {
        return -delegate.compare(o, o1);
    }
}
