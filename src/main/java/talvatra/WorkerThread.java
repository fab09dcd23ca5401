/*
 * Takes runnables from a queue one at a time until the queue returns null and runs each one,
 * logging any throwable so the loop goes on. Around each run it reports the runnable to the
 * optional listener, and it marks the runnable completed on the queue whether or not the run
 * failed.
 */
package talvatra;

final class WorkerThread extends Thread
{
  private static final Logger2 LOG = LoggerFactory2.get("q.workerThread");

  private static int threadCount = 1;

  private final RunnableQueue queue;

  private final CallbackQueue listener;

  public WorkerThread(final String name, final RunnableQueue queue, final CallbackQueue listener)
  {
    // A static counter gives each thread a numbered suffix, so the first two threads created with
    // the name Q are named Q-1 and Q-2.
    super(name + "-" + WorkerThread.threadCount++);
    Guard.requireNonNull(queue);
    this.listener = listener;
    this.queue = queue;
    this.setPriority(Thread.MIN_PRIORITY + 1);
  }

  public void run()
  {
    while (true)
    {
      LOG.debug("Waiting for runnable");
      final Runnable runnable = this.queue.waitForRunnable();
      if (runnable == null)
      {
        LOG.debug("Thread finished");
        return;
      }

      if (this.listener != null)
      {
        this.listener.submit(runnable);
      }

      LOG.debug(new StringBuffer().append("Start processing runnable ").append(DebugDump.dump(runnable)).toString());
      try
      {
        runnable.run();
        LOG.debug("Runnable processed");
      }
      catch (Throwable e)
      {
        LOG.errorThrowable("Error processing runnable", e);
        Guard.logException(e);
      }
      finally
      {
        this.queue.runnableCompleted();
        if (this.listener != null)
        {
          this.listener.submitLater(runnable);
        }
      }
    }
  }
}
