package talvatra;

import org.tmatesoft.svn.core.SVNNodeKind;

/**
 * Directory node whose status flags each test for exactly one state of the target entry, so at
 * most one of them is true.
 */
final class DirectoryNode extends EntryNode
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
    return ((Fetcher) getTarget()).getState() == NodeState.ADDED;
  }

  public boolean isDeleted()
  {
    return ((Fetcher) getTarget()).getState() == NodeState.DELETED;
  }

  public boolean isReplaced()
  {
    return ((Fetcher) getTarget()).getState() == NodeState.REPLACED;
  }

  public boolean isModified()
  {
    return ((Fetcher) getTarget()).getState() == NodeState.MODIFIED;
  }

  public boolean isConflicted()
  {
    return ((Fetcher) getTarget()).getState() == NodeState.CONFLICTED;
  }

}
