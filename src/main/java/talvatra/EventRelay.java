/*
 * Timed-event handler that ignores its time stamp, progress monitor and cancel token, and
 * activates the owning window host in cache-updating mode with the flag set to false.
 */
package talvatra;

final class EventRelay implements TimedEventHandler {
    final WindowHost owner;

    EventRelay(WindowHost owner) {
        this.owner = owner;
    }

    public void handle(long timeStamp, DoubleValueListener progressMonitor, CancelToken cancelToken) {
        owner.activate(CacheProcessingMode.UPDATE_CACHES, false);
    }
}
