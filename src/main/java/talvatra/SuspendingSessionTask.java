package talvatra;

import org.tmatesoft.svn.core.SVNException;

/**
 * {@link SessionTask2} that runs its delegate while the given indicator is shown.
 */
final class SuspendingSessionTask extends SessionTask2
{
  private final SessionTask2 delegate;
  private final Lockable lock;

  public SuspendingSessionTask(final SessionTask2 delegate, final Lockable lock)
  {
    super(delegate.getSessionProvider(), delegate.getErrorHandler());
    this.delegate = delegate;
    this.lock = lock;
  }

  protected void execute(final ClientHolder client, final DoubleValueListener monitor, final CancelToken cancelToken) throws SVNException
  {
    // The lock state is taken before locking and is reset before unlocking in finally, so it is
    // reset even when the delegate throws.
    final CheckableSource lockState = lock.getLockState();
    lock.lock();
    try
    {
      // The delegate runs with progress forwarded and with a cancel check that combines the
      // caller's token with the lock state.
      this.delegate.execute(client, new ProgressForwarder(this, monitor), new CheckableCombiner(this, cancelToken, lockState));
    }
    finally
    {
      lockState.reset();
      lock.unlock();
    }
  }

  static Lockable getLock(final SuspendingSessionTask task)
  {
    return task.lock;
  }
}
