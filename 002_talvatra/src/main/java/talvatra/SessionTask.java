package talvatra;

/**
 * Binds a handler session on start; execute and cleanup both require start to have been called
 * first.
 */
public abstract class SessionTask extends AbstractPanel2 {

  private HandlerSession session;

  protected SessionTask(final ChangeAcceptor mayEnable) {
    super(mayEnable);
  }

  protected abstract void apply(final Handler2 rv) throws ItemException;

  protected abstract void onAttached(final Handler2 rv);

  protected void execute() throws ItemException {
    apply(session.getHandler());
  }

  protected void cleanup() {
    session.dispose();
    super.cleanup();
  }

  public final void start(final Handler2 rv, final LocationConverter pathHandler) {
    Guard.requireNonNull(rv);
    Guard.requireNonNull(pathHandler);
    session = new HandlerSession(rv, pathHandler);
    onAttached(session.getHandler());
  }

  /**
   * Returns null until start has created the session.
   */
  protected final Handler2 convert(final Handler2 rv) {
    if (session == null) return null;
    else return session.convert(rv);
  }

}
