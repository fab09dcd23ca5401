package talvatra;

import java.awt.EventQueue;
import java.lang.reflect.InvocationTargetException;

/**
 * Lets the work already queued on the event dispatch thread run to its end.
 */
final class PendingTasks {
  private PendingTasks() {
  }

  static void flush() {
    if (EventQueue.isDispatchThread()) {
      return;
    }
    try {
      EventQueue.invokeAndWait(new Runnable() {
        public void run() {
        }
      });
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    } catch (InvocationTargetException e) {
      Guard.logException(e);
    }
  }
}
