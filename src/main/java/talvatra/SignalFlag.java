/*
 * A one-shot gate guarded by its own monitor: await blocks until signal is called, signal wakes
 * all waiters only on the change from false to true, and reset closes the gate again. An interrupt
 * during await is printed and waiting continues.
 */
package talvatra;

public final class SignalFlag
{
  private boolean signaled;

  public SignalFlag(boolean signaled)
  {
    this.signaled = signaled;
  }

  public synchronized boolean isSignaled()
  {
    return signaled;
  }

  public synchronized void reset()
  {
    this.signaled = false;
  }

  public synchronized void signal()
  {
    if (signaled)
      return;

    signaled = true;
    notifyAll();
  }

  public synchronized void await()
  {
    while (!signaled)
    {
      try
      {
        wait();
      }
      catch (InterruptedException e)
      {
        e.printStackTrace();
      }
    }
  }
}
