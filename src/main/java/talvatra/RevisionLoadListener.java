/*
 * Callback receiving a loaded revision number, as a boxed Long, for a Handler3.
 */
package talvatra;

public interface RevisionLoadListener {
    void onRevisionLoaded(final Handler3 handler3, final Long n);
}
