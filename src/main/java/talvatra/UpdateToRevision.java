/*
 * Session task that rebuilds the repository log cache for one item up to that item's revision.
 * execute hands the stored item, cache and force flag to the static update. update finds the cache
 * entry for the item's path, reports progress through a cancellable listener and rebuilds from the
 * item's full SVN URL. An IOException is reported through the error handler instead of being
 * thrown.
 */
package talvatra;

import java.io.IOException;

import lombok.SneakyThrows;

public final class UpdateToRevision extends SessionTask2 {

  private final RevisionItem target;
  private final LogCache clientFactory;
  private final boolean force;

  /**
   * Lombok's SneakyThrows lets any other checked exception leave update without a throws clause.
   */
  @SneakyThrows
  public static void update(final RevisionItem item, final ClientHolder mc, final DoubleValueListener pw, final CancelToken cancelToken, final LogCache logCache, final Boolean inclusive, final ActionSource r) {
    // Java rejects a catch of a checked exception that the try block cannot throw, so the
    // unreachable throw below keeps the IOException handler legal.
    try {
      // The cache methods may throw IOException without declaring it
      if (false)
        throw (IOException) null;
      final CacheValidator validator = logCache.findEntry(item.getPath(), item.getPath(), mc, r, true, true, false).getCache();
      final CancellableProgressListener pg = new CancellableProgressListener(pw, cancelToken, "Updating revision");

      pw.report(Messages.withEllipsis("Querying repository"));
      validator.getCache().rebuild(validator.getFullUrl(item.getPath().toSvnUrl()), new SvnRepositoryProvider(mc, mc.getAuthManager()), pg, item.getRevision(), inclusive);
    } catch (IOException e) {
      ErrorReporter2.reportIOError(e, r, LOG);
    }
  }

  public UpdateToRevision(final RevisionItem target, final RepositoryPoolFactory provider, final LogCache clientFactory, final boolean force, final ActionSource r) {
    super(provider, r);
    this.target = target;
    this.clientFactory = clientFactory;
    this.force = force;
  }

  protected void execute(final ClientHolder mc, final DoubleValueListener pw, final CancelToken cancelToken) {
    // force is boxed and passed as the inclusive argument of the rebuild.
    update(target, mc, pw, cancelToken, clientFactory,  new Boolean(force), getErrorHandler());
  }
}
