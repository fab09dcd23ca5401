package talvatra;

import java.io.File;
import java.util.Set;

import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;

/**
 * Creates a directory below a versioned directory and schedules it for addition; with recursive,
 * missing intermediate directories are created and added too.
 */
final class CreateDirectoryOperation implements CommandHandler {
  public static final Set ALLOWED_OPERATIONS = NodeState.existingStatuses;

  private final RepositoryPath parent;
  private final RepositoryPath target;
  private final boolean recursive;

  public CreateDirectoryOperation(RepositoryPath parent, RepositoryPath target, boolean recursive) {
    this.parent = parent;
    this.target = target;
    this.recursive = recursive;
  }

  public void execute(Context context, ClientHolder client, ChangeObserver observer, Callbacks callbacks,
                      DoubleValueListener progress, CancelToken token) throws SVNException {
    RepositoryPath path = RepositoryPath.resolve(parent, target);
    logger.debug("Create directory " + path + " (recursive=" + recursive + ")");

    File directory = context.toFile(path);
    // SVNKit adds the parents of a directory it makes, but then not the directory itself: with
    // recursive the directories are made here and added with their parents.
    if (recursive) {
      directory.mkdirs();
    }
    client.createWCClient(observer.createEventHandler(progress, true))
        .doAdd(directory, false, !recursive, false, SVNDepth.EMPTY, false, recursive);
    callbacks.select(path);
  }
}
