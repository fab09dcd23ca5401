/*
 * Holds a directory to process: its path, a recursive flag and an SVNKit depth, all set once in
 * the constructor with no setters.
 */
package talvatra;

import java.io.File;

import org.tmatesoft.svn.core.SVNDepth;

public class PendingDir {
  private File path;
  private boolean recursive;
  private SVNDepth depth;

  public PendingDir(File path, boolean recursive, SVNDepth depth) {
    this.path = path;
    this.recursive = recursive;
    this.depth = depth;
  }

  /**
   * Returns the same value as getPath.
   */
  public File getFile() {
    return getPath();
  }

  public File getPath() {
    return this.path;
  }

  public boolean isRecursive() {
    return this.recursive;
  }

  public SVNDepth getDepth() {
    return this.depth;
  }
}
