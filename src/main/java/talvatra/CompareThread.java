/*
 * Runs queued Task objects one at a time on a single low-priority background thread. The thread
 * starts as soon as the class creates its singleton. Callers hand over work through enqueue, which
 * appends to the shared pending list and wakes the thread. execute removes tasks in arrival order
 * while holding this object's monitor and runs each one after releasing it. Both sides synchronize
 * on the same instance, and that monitor guards the list.
 */
package talvatra;

import com.miratra.q.core.log.util.QGlobalExceptionHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Thread that executes queued compare tasks.
 */
public final class CompareThread extends SafeThread {

  // =================================================================================================
  // Singleton instance
  // =================================================================================================

  private static final CompareThread INSTANCE = new CompareThread();

  public static CompareThread getInstance() {
    return INSTANCE;
  }

  // =================================================================================================
  // State
  // =================================================================================================

  private final List pending = new ArrayList();

  // =================================================================================================
  // Construction
  // =================================================================================================

  /**
   * Creates and starts this thread.
   */
  private CompareThread() {
    super("Compare-Thread");

    setPriority(MIN_PRIORITY);
    // Starting the thread in the constructor means it is running as soon as INSTANCE is created
    // during class initialization.
    start();
  }

  // =================================================================================================
  // Interface "Thread"
  // =================================================================================================

  protected void execute() {

    while(true) {

      final Task item;

      synchronized(this) {

        // A loop rather than a single wait, so a wakeup that finds the list still empty waits
        // again.
        while(pending.isEmpty()) {
          // wait until a notification comes in
          EdtCheck.waitOn(this);
        }

        // Removing index 0 gives first-in, first-out order.
        item = (Task) pending.remove(0);
      }

      // this is executed without holding the lock to the monitor
      try {
        // The task runs without the lock, so enqueue can keep adding tasks while a long compare is
        // in progress.
        item.execute();
      } catch(CancelException ex) {
        // intentionally ignored
      } catch(Exception ex) {
        // Any other exception goes to the global handler and the loop carries on, so one failing
        // task does not end the thread.
        QGlobalExceptionHandler.handleException(ex);
      }
    }
  }

  // =================================================================================================
  // Methods
  // =================================================================================================

  public synchronized void enqueue(Task item) {
    pending.add(item);
    // Wakes the worker if it is blocked waiting on this monitor.
    notifyAll();
  }
}
