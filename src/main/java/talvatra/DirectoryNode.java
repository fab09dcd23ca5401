/*
 * Revision entry for a directory. The node kind is always DIR, and each status predicate casts the
 * wrapped entry to Fetcher and tests its status against a single NodeState constant.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNNodeKind;

final class DirectoryNode extends RevisionEntryBase
{
  public DirectoryNode(Fetcher entry)
  {
    super(entry);
  }

  public SVNNodeKind getNodeKind()
  {
    return SVNNodeKind.DIR;
  }

  public boolean isAdded()
  {
    return ((Fetcher) getEntry()).getStatus() == NodeState.ADDED;
  }

  public boolean isDeleted()
  {
    return ((Fetcher) getEntry()).getStatus() == NodeState.REMOVED;
  }

  public boolean isCopied()
  {
    return ((Fetcher) getEntry()).getStatus() == NodeState.REPLACED;
  }

  public boolean isSwitched()
  {
    return ((Fetcher) getEntry()).getStatus() == NodeState.MODIFIED;
  }

  public boolean isRemote()
  {
    return ((Fetcher) getEntry()).getStatus() == NodeState.CONFLICT;
  }

}
