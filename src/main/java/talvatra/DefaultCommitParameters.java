/*
 * Gives SVNKit's commit callbacks fixed answers: SKIP for missing files and directories, true on
 * directory deletion and false on file deletion.
 */
package talvatra;

import java.io.File;

import org.tmatesoft.svn.core.wc.ISVNCommitParameters;

public final class DefaultCommitParameters implements ISVNCommitParameters {
  public Action onMissingFile(File file) {
    return ISVNCommitParameters.SKIP;
  }

  public Action onMissingDirectory(File file) {
    return ISVNCommitParameters.SKIP;
  }

  public boolean onDirectoryDeletion(File file) {
    return true;
  }

  public boolean onFileDeletion(File file) {
    return false;
  }
}
