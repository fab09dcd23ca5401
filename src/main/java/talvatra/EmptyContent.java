/*
 * Shared sortable placeholder with order 0 whose compareTo reports true for any argument, null
 * included.
 */
package talvatra;

public final class EmptyContent implements Sortable {

    private EmptyContent() {
    }

    public int getOrder() {
        return 0;
    }

    public boolean compareTo(final Sortable sortable) {
        return true;
    }

    public static final Sortable INSTANCE = new EmptyContent();
}
