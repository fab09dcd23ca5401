/*
 * Abstract panel task built around a RepositoryCache that start creates from a handler and a path
 * converter. Subclasses receive the cache's handler in onAttached and in apply, and onSuccess
 * saves the cache before the base class's own success step.
 */
package talvatra;

/**
 * Binds a handler session on start; doWork and onSuccess both require start to have been called
 * first.
 */
public abstract class SessionTask extends AbstractPanel2 {

  private RepositoryCache session;

  protected SessionTask(final ChangeAcceptor mayEnable) {
    super(mayEnable);
  }

  protected abstract void apply(final Handler2 rv) throws ItemException;

  protected abstract void onAttached(final Handler2 rv);

  protected void doWork() throws ItemException {
    apply(session.getHandler());
  }

  protected void onSuccess() {
    session.save();
    super.onSuccess();
  }

  public final void start(final Handler2 rv, final LocationConverter pathHandler) {
    Guard.requireNonNull(rv);
    Guard.requireNonNull(pathHandler);
    session = new RepositoryCache(rv, pathHandler);
    onAttached(session.getHandler());
  }

  protected final Handler2 convert(final Handler2 rv) {
    // Returns null before start, and otherwise the cache's counterpart of the given handler.
    if (session == null) return null;
    else return session.lookup(rv);
  }

}
