/*
 * Contract for submitting Runnable tasks, now or deferred, and for clearing the queue.
 */
package talvatra;

public interface CallbackQueue {
  void clear();

  void submit(Runnable task);

  void submitLater(Runnable task);
}
