/*
 * Status callback bound to an UnlockOperation that fills two caller-owned sets in place. Every
 * FilePath entry other than the given file goes into the entries set. Entries whose status carries
 * a local lock also go into the locked set; entries of other path types are ignored.
 */
package talvatra;

import java.io.File;
import java.util.Set;

class LockStatusCollector extends AbstractCache {
  final File file;
  final Set addedNodes;
  final Set lockedNodes;
  final UnlockOperation owner;

  LockStatusCollector(UnlockOperation owner, Context copyContext, File file, Set entries, Set lockedEntries) {
    super(copyContext);
    this.owner = owner;
    this.file = file;
    this.addedNodes = entries;
    this.lockedNodes = lockedEntries;
  }

  public void onStatus(ChangeEntry2 entryPath, ExternalStatus status) {
    if (!status.getFile().equals(this.file) && entryPath instanceof FilePath) {
      FilePath entryId = (FilePath) entryPath;
      this.addedNodes.add(entryId);
      if (status.getLocalLock() != null) {
        this.lockedNodes.add(entryId);
      }
    }

  }

}
