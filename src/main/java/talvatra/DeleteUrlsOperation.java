/*
 * Deletes a set of repository entries directly in the repository. The deletion is one commit with
 * a fixed message, made through the commit client of the given holder. After that, the optional
 * follow-up task runs with the same progress listener and cancel token.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;

public final class DeleteUrlsOperation extends SessionTask2 {
  private final Set urls;
  private final String commitMessage;
  private final Handler3 urlResolver;
  private final SessionTask2 callback;

  /**
   * The resolver, the URL set and the message must be non-null, but the finalizer may be null.
   */
  public DeleteUrlsOperation(Handler3 urlResolver, Set urls, String commitMessage, RepositoryPoolFactory factory, ActionSource actionSource, SessionTask2 finalizer) {
    super(factory, actionSource);

    Guard.requireNonNull(urlResolver);
    Guard.requireNonNull(urls);
    Guard.requireNonNull(commitMessage);

    this.urlResolver = urlResolver;
    this.urls = urls;
    this.commitMessage = commitMessage;
    callback = finalizer;
  }

  protected void execute(ClientHolder repositoryRoot, DoubleValueListener progressListener, CancelToken cancelToken) throws SVNException {
    List entries = new ArrayList(urls);
    // Sorting with the default name comparator and then reversing hands the URLs to doDelete in
    // the reverse of that name order.
    Collections.sort(entries, ChangeEntryNameComparator.createDefault());
    Collections.reverse(entries);

    List svnUrls = new ArrayList();
    for (ChangeEntry2 entry : (List<ChangeEntry2>) entries) {
      // Each element must be a ChangeEntry2. It is resolved as a child of the resolver and
      // converted to an SVNURL.
      svnUrls.add(urlResolver.child(entry).toSvnUrl());
    }

    // All URLs go into a single doDelete call, so they are removed in one commit.
    repositoryRoot.getCommitClient(null).doDelete((SVNURL[]) svnUrls.toArray(new SVNURL[svnUrls.size()]), commitMessage);

    // The callback runs only if doDelete returned without throwing.
    if (callback != null) {
      callback.execute(progressListener, cancelToken);
    }

  }
}
