/*
 * Runnable that refreshes the given RevisionLayouts through its static refresh method.
 */
package talvatra;

class OwnerRunnable
        implements Runnable {
    final RevisionLayouts owner;

    OwnerRunnable(RevisionLayouts o) {
        owner = o;
    }

    public void run() {
        RevisionLayouts.refresh(owner);
    }
}
