package talvatra;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedList;

import org.tmatesoft.svn.core.SVNDepth;

/**
 * The directories a status walk still has to visit. One on the way to, at or below the location
 * the source currently stands on is handed out first; the others follow in the order they were
 * scheduled.
 * Without a source the order is only that of scheduling.
 */
final class FileTaskQueue implements PendingDirs {
  private final LinkedList queue = new LinkedList();
  private final Sourced source;
  private final Context context;

  public FileTaskQueue(Sourced source, Context context) {
    this.source = source;
    this.context = context;
  }

  public void scheduleUpdate(File dir, boolean recursive, SVNDepth depth) {
    queue.add(new PendingDir(dir, recursive, depth));
  }

  public PendingDir getResult() {
    if (queue.isEmpty()) {
      return null;
    }

    RepositoryPath focus = source != null ? source.getSource() : null;
    if (focus != null) {
      File focusDir = context.toFile(focus);
      for (Iterator i = queue.iterator(); i.hasNext();) {
        PendingDir dir = (PendingDir) i.next();
        if (PathUtils.relativePath(dir.getPath(), focusDir) != null || PathUtils.relativePath(focusDir, dir.getPath()) != null) {
          i.remove();
          return dir;
        }
      }
    }

    return (PendingDir) queue.removeFirst();
  }
}
