/*
 * Lends one ChildProvider to one thread at a time, and the owner may acquire it again. Repeat
 * acquires by the owner raise holdCount and return the same object, while other threads wait on
 * monitor. Each acquire needs a release by the same thread with that same object.
 */
package talvatra;

public final class ExclusiveHolder implements Releasable {

    private final Object monitor = new Object();

    private ChildProvider resource;
    private Thread owner;
    private int holdCount;

    public ChildProvider acquire() {
        synchronized (monitor) {
            // wait until no other thread owns the resource
            while (owner != null && Thread.currentThread() != owner) EdtCheck.waitOn(monitor);

            if (resource == null) {
                owner = Thread.currentThread();
                resource = new ChildProvider();
            }

            holdCount++;
            return resource;
        }
    }

    public void release(ChildProvider holder) {
        synchronized (monitor) {
            Guard.checkCondition(resource == holder);
            Guard.checkCondition(owner == Thread.currentThread());

            holdCount--;

            // Example: two acquires then one release leave holdCount at 1 and the owner kept. The
            // second release drops it to 0, clears both fields and wakes the waiting threads.
            if (holdCount <= 0) {
                resource = null;
                owner = null;
                monitor.notifyAll();
            }
        }
    }

}
