/*
 * Runnable that, when run, resets the sink of its owning EntryGrouper.
 */
package talvatra;

class DeferredRefresh implements Runnable {
    final EntryGrouper owner;

    DeferredRefresh(EntryGrouper owner) {
        this.owner = owner;
    }

    public void run() {
        EntryGrouper.getSink(this.owner).reset();
    }
}
