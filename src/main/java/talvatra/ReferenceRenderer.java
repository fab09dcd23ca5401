/*
 * Node renderer whose compareValues is final and passes the descending flag straight to compare.
 */
package talvatra;

public abstract class ReferenceRenderer<T> extends AbstractNodeRenderer<T> {
    protected ReferenceRenderer(String name) {
        super(name);
    }

    public final int compareValues(Object o1, Object o2, boolean descending) {
        return compare(o1, o2, descending);
    }
}
