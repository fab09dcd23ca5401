package talvatra;

import java.io.File;

import org.tmatesoft.svn.core.SVNException;

/**
 * Makes a working-copy directory unversioned by removing the SVN admin areas of the directory and
 * of all its children, and records the path as changed.
 */
final class UnversionedConverter implements CommandHandler {
  private final RepositoryPath path;

  public UnversionedConverter(RepositoryPath path) {
    this.path = path;
  }

  public void execute(Context local, ClientHolder clientHolder, ChangeObserver eventQueue, Callbacks changedPaths, DoubleValueListener task, CancelToken cancelToken) throws SVNException {
    File directory = local.toFile(path);
    logger.info("Converting to unversioned " + directory);
    stripAdminAreas(directory);
    changedPaths.add(path);
  }

  private static void stripAdminAreas(File directory) {
    File[] children = directory.listFiles();
    if (children == null) {
      return;
    }

    for (int i = 0; i < children.length; i++) {
      if (!children[i].isDirectory()) {
        continue;
      }

      if (children[i].getName().equals(UrlResolver.ADMIN_DIR_NAME)) {
        FileUtils.deleteRecursively(children[i]);
      } else {
        stripAdminAreas(children[i]);
      }
    }
  }
}
