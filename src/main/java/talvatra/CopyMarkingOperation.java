/*
 * Marks the local file for a repository path as copied via the copy client, then records the path
 * as changed.
 */
package talvatra;

import java.io.File;

import org.tmatesoft.svn.core.SVNException;

final class CopyMarkingOperation implements CommandHandler {
  private final RepositoryPath path;

  public CopyMarkingOperation(RepositoryPath path) {
    this.path = path;
  }

  public void execute(Context local, ClientHolder clientHolder, ChangeObserver eventQueue, Callbacks repositoryChangeContainer, DoubleValueListener task, CancelToken cancelToken) throws SVNException {
    File localFile = local.toFile(path);

    logger.info("Marking as copied " + localFile);

    clientHolder.createCopyClient(eventQueue.createEventHandler(task, false)).doCopy(localFile);
    // Reached only if doCopy returns normally; a thrown SVNException leaves the container
    // unchanged.
    repositoryChangeContainer.add(path);
  }
}
