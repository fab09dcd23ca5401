/*
 * Status callback that adds to a caller-supplied list the file of every status whose changelist
 * name equals the owner's path-source message, compared null-safely.
 */
package talvatra;

import java.util.List;

import org.tmatesoft.svn.core.wc.ISVNStatusHandler;
import org.tmatesoft.svn.core.wc.SVNStatus;

class ChangelistStatusHandler implements ISVNStatusHandler {
  /**
   * The list belongs to the caller; this handler only appends to it.
   */
  final List files;
  final RemoveFromChangelistTask owner;

  ChangelistStatusHandler(RemoveFromChangelistTask owner, List chFiles) {
    this.owner = owner;
    files = chFiles;
  }

  public void handleStatus(SVNStatus status) {
    if (CompareUtils.equalsNullSafe(RemoveFromChangelistTask.getPathSource(owner).getMessage(), status.getChangelistName())) {
      files.add(status.getFile());
    }
  }
}
