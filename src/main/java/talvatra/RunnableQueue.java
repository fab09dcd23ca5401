package talvatra;

import java.util.LinkedList;
import java.util.List;

public class RunnableQueue {
  private static final Logger2 LOG = LoggerFactory2.lookupService("q.runnableQueue");

  private final List pendingRunnables = new LinkedList();
  private final WorkerThread workerThread;

  private final CallbackQueue listener;
  private Runnable currentRunnable;
  private boolean stopped;
  private int runCount;

  public RunnableQueue() {
    this(null);
  }

  public RunnableQueue(final CallbackQueue listener) {
    this(listener, "WorkerThread");
  }

  public RunnableQueue(final CallbackQueue listener, String name) {
    this.listener = listener;
    this.workerThread = new WorkerThread(name, this, listener);
    this.workerThread.start();
  }

  public boolean isIdle() {
    synchronized (this) {
      return currentRunnable == null && pendingRunnables.isEmpty();
    }
  }

  /**
   * Returns the next runnable and marks it current, blocking while the queue is empty. The
   * listener is cleared once, before blocking. Returns null only when shutdown ends the wait. An
   * interrupt becomes UnexpectedStateException.
   */
  final Runnable waitForRunnable() {
    Runnable result;

    synchronized (this) {
      result = takeRunnable();
    }

    if (result == null) {
      if (listener != null) {
        listener.clear();
      }

      synchronized (this) {
        result = takeRunnable();
        while (result == null && !stopped) {
          try {
            this.wait();
          } catch (InterruptedException e) {
            throw new UnexpectedStateException(e);
          }

          // Stopped is checked before waiting and after a wake-up, so runnables already queued are
          // still handed out before this.
          if (stopped) {
            return null;
          }

          result = takeRunnable();
        }
      }
    }

    return result;
  }

  public void enqueue(final Runnable runnable) {
    Guard.requireNonNull(runnable);
    Guard.checkCondition(!stopped);

    LOG.trace("Adding runnable " + runCount + " " + runnable + ".");

    synchronized (this) {
      // Appending at the end keeps execution in FIFO order.
      pendingRunnables.add(pendingRunnables.size(), runnable);
      this.notifyAll();
    }
  }

  public void shutdown() {
    synchronized (this) {
      stopped = true;
      this.notifyAll();
    }
  }

  final void runnableCompleted() {
    synchronized (this) {
      currentRunnable = null;
      ++runCount;
    }
  }

  private Runnable takeRunnable() {
    // runnableCompleted must have cleared the previous runnable first, so only one runnable is
    // ever current.
    if (currentRunnable != null) {
      throw new UnexpectedStateException("method must only be called when no runnable is executed");
    }

    if (pendingRunnables.size() == 0) {
      return null;
    }

    currentRunnable = (Runnable)pendingRunnables.remove(0);
    return currentRunnable;
  }
}
