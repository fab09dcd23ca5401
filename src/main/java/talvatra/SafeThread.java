package talvatra;

import com.miratra.q.core.log.util.QGlobalExceptionHandler;

import java.io.IOException;

/**
 * A thread implementation that catches all exceptions.
 */
public abstract class SafeThread extends Thread
{
  public SafeThread()
  {
  }

  public SafeThread(String name)
  {
    super(name);
  }

  /**
   * Consumers must implement this method.
   */
  protected abstract void execute()
    throws IOException;

  /**
   * @see java.lang.Runnable#run()
   */
  public final void run()
  {
    try
    {
      execute();
    }
    catch (Throwable t)
    {
      QGlobalExceptionHandler.handleException(t);
    }
  }
}
