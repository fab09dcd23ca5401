/*
 * Changes a revision's svn:log property and then brings the log cache up to date. execute opens
 * the repository at the root of the revision's URL and writes the message as UTF-8, passing a null
 * value when the message is null. If the URL has a cache entry, it updates the cache from that
 * revision. Finally it passes the revision on to the next handler.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNException;
import java.io.IOException;

import org.tmatesoft.svn.core.SVNPropertyValue;
import org.tmatesoft.svn.core.io.SVNRepository;

final class SetLogMessageTask extends SessionTask2 {

  private final RevisionItem     revisionSpec;
  private final String       message;
  private final TimedEventHandler   next;
  private final LogCache logCache;

  public SetLogMessageTask(RepositoryPoolFactory sessionProvider, ActionSource errorHandler,
                           RevisionItem revisionSpec, String message, TimedEventHandler next, LogCache logCache) {

    super(sessionProvider, errorHandler);
    this.revisionSpec = Guard.requireNonNull(revisionSpec);
    this.next = Guard.requireNonNull(next);
    this.message = message;
    this.logCache = logCache;
  }

  protected void execute(ClientHolder holder, DoubleValueListener observer, CancelToken cancelManager) throws SVNException {
    LOG.debug("Setting commit message of " + revisionSpec + " to '" + message + "'");

    try {
      Handler3 url = revisionSpec.getPath();
      long r = revisionSpec.getRevision();
      SVNRepository repository = holder.openRepository(SvnRevisionUtil.getRepositoryRoot(url, holder), true);

      repository.setRevisionPropertyValue(r, "svn:log", message != null ? SVNPropertyValue.create("svn:log", message
          .getBytes("UTF-8")) : null);

      if (logCache.hasEntry(url.toSvnUrl())) {
        LogCache3 pc = logCache.findEntry(url, url, holder, getErrorHandler(), true, true, true);
        // The update runs on the URL resolved by the cache entry, starting at the edited revision
        // r.
        Handler3 rootUrl = Handler3.fromSvnUrl(pc.getCache().resolveUrl(url.toSvnUrl()));
        boolean ok = true;
        // When the cache's resolved revision is more than 100 past the edited one, the user is
        // asked before rebuilding; e.g. editing r500 asks when the cache is at r601 but not at
        // r600. Declining skips the update, but next.handle still runs.
        if (pc.resolveRevisionNumber(rootUrl, holder) > r + 100) {
          ok = MessageDialogs.showQuestionDialog("Rebuild Log Cache", "Do you now want to rebuild the log cache?",
                                                 "The log cache for " + rootUrl.getDecodedUrl()
                                                     + " has to be rebuilt starting with revision " + r + ".",
                                                 "Rebuild", false, getErrorHandler());
        }
        if (ok) {
          UpdateToRevision.update(new RevisionItem(rootUrl, r), holder, observer, cancelManager, logCache, null, getErrorHandler());
        }
      }
      next.handle(r, observer, cancelManager);
    } catch (IOException e) {
      throw new SvnWrapperException(e);
    }
  }
}
