/*
 * Session task that refreshes a revision log cache. It reports a progress message, asks the
 * LogCache updater for the entry matching the cache location and chooser source, and tells that
 * entry to update itself with the session's client, progress and cancel token. I/O failures go to
 * the task's error handler under the revision chooser log category, while SVNException passes on
 * to the caller.
 */
package talvatra;

import java.io.IOException;

import org.tmatesoft.svn.core.SVNException;

final class LogCacheUpdateTask extends SessionTask2 {

  private static final Logger2 LOG_CATEGORY = LoggerFactory2.getLogger("talvatra.log.revisionchooser");

  private final Handler3 logCache;

  private final Handler3 chooserSource;

  private final LogCache updater;


  public LogCacheUpdateTask(final Handler3 cacheLocation,
                            final Handler3 chooserSource,
                            final RepositoryPoolFactory clientPool,
                            final LogCache updater,
                            final ActionSource handler) {
    super(clientPool, handler);
    this.logCache = Guard.requireNonNull(cacheLocation);
    // Unlike the cache location and the updater, the chooser source is not checked and may be
    // null.
    this.chooserSource = chooserSource;
    this.updater = Guard.requireNonNull(updater);
  }

  protected void execute(final ClientHolder clientHolder, final DoubleValueListener progress, final CancelToken cancelToken) throws SVNException {
    try {
      // lets the IOException handler below compile
      if (false) throw (IOException) null;
      progress.report(Messages.withSpacedEllipsis("Updating Log Cache"));
      updater.findEntry(logCache, chooserSource, clientHolder, getErrorHandler(), true, true, true).updateCache(logCache, clientHolder, progress, cancelToken);
    } catch (IOException e) {
      ErrorReporter2.report(e, getErrorHandler(), LOG_CATEGORY);
    }
  }
}
