/*
 * Creates the repository directories named by roots, together with their ancestors, in a single
 * doMkDir call carrying one commit message. Each path becomes a URL through converter.child. When
 * a follow-up task is given, it then runs with the same listener and cancel token.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;

public final class CreateDirsOperation extends SessionTask2 {
  private final Handler3 converter;
  private final RepositoryPath roots;
  private final String message;
  private final SessionTask2 next;

  public CreateDirsOperation(Handler3 converter, RepositoryPath roots, String message,
      RepositoryPoolFactory dataSource, ActionSource actionSource, SessionTask2 next) {
    super(dataSource, actionSource);

    this.converter = converter;
    this.roots = roots;
    this.message = message;
    this.next = next;
  }

  protected void execute(ClientHolder client, DoubleValueListener listener, CancelToken cancelToken) throws SVNException {
    List paths = new ArrayList();

    List rootsSorted = PathUtils.withAncestors(roots);

    // Removing the root means no mkdir is requested for the repository root itself.
    rootsSorted.remove(RepositoryPath.ROOT);
    for (Iterator it = rootsSorted.iterator(); it.hasNext();) {
      RepositoryPath path = (RepositoryPath) it.next();

      paths.add(converter.child(path).toSvnUrl());
    }

    // All URLs go in one request, so every directory shares the same message.
    client.getCommitClient(null).doMkDir(
      (SVNURL[]) paths.toArray(new SVNURL[paths.size()]),
        message);

    // Runs only after doMkDir returns; an SVNException from it skips the follow-up.
    if (next != null) {
      next.execute(listener, cancelToken);
    }
  }
}
