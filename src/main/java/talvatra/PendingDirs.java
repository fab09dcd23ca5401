/*
 * Receives directories to update with a recursion flag and depth; add just forwards to
 * scheduleUpdate.
 */
package talvatra;

import java.io.File;

import org.tmatesoft.svn.core.SVNDepth;

public interface PendingDirs {

  void scheduleUpdate(File dir, boolean recursive, SVNDepth svnDepth);

  default void add(File dir, boolean recursive, SVNDepth svnDepth) {
    scheduleUpdate(dir, recursive, svnDepth);
  }

  PendingDir getResult();

}
