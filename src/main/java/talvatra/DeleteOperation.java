/*
 * Deletes working-copy items from disk one at a time, reporting progress with "Deleting {0}". A
 * directory is removed only if it, or one of its ancestor paths, has status IGNORED or
 * UNVERSIONED. Plain files and symbolic links are deleted without any status check. A missing path
 * or a failed delete raises SvnWrapperException. After each deletion the entry's parent is
 * excluded through refreshMonitor.
 */
package talvatra;

import java.io.File;
import java.util.List;
import java.util.Set;

import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.SVNException;

final class DeleteOperation extends ListIterationTask
{
  /**
   * These are the same two states that findVersionedParent accepts, though that method compares
   * against them directly rather than using this set.
   */
  public static final Set REMOVABLE_KINDS = NodeState.of(new NodeState[]{
    NodeState.IGNORED,
    NodeState.UNVERSIONED,
  });
  public static final Set IGNORED_STATUSES = WorkingCopyStatus2.setOf(new WorkingCopyStatus2[]{
    WorkingCopyStatus2.ADDED,
    WorkingCopyStatus2.CONFLICT,
    WorkingCopyStatus2.COPIED,
    WorkingCopyStatus2.IGNORED,
    WorkingCopyStatus2.HISTORY_SCHEDULED,
    WorkingCopyStatus2.MERGED,
    WorkingCopyStatus2.MODIFIED,
    WorkingCopyStatus2.DELETED,
    WorkingCopyStatus2.REPLACED,
    WorkingCopyStatus2.UNCHANGED,
    WorkingCopyStatus2.UNVERSIONED,
  });
  /**
   * The forms DeleteAction reads: the kinds a physical delete applies to, and the statuses of items
   * present on disk.
   */
  public static final Set PROPERTY_PHYSICAL = REMOVABLE_KINDS;
  /**
   * UNVERSIONED is the same set object as IGNORED_STATUSES.
   */
  public static final Set UNVERSIONED = IGNORED_STATUSES;

  public DeleteOperation(List items)
  {
    super(items, "Deleting {0}");
  }

  protected void processItem(ChangeEntry2 entry, Context context, ClientHolder clients, ChangeObserver changeObserver, Callbacks refreshMonitor, DoubleValueListener progressMonitor) throws SVNException
  {
    logger.debug("Deleting " + entry);

    File file = context.toFile(entry);
    if (FileLinkUtil.isNonLinkDirectory(file, true))
    {
      // The walk starts at the entry itself, so an ignored or unversioned directory passes without
      // looking at any parent.
      RepositoryPath parentVersionedPath = findVersionedParent(RepositoryPath.fromString(entry.getPath()), context, clients);
      if (parentVersionedPath == null)
        throw new SVNException(SVNErrorMessage.create(SVNErrorCode.UNKNOWN, "Directory '" + file + "' is not unversioned."));
    }
    else if (!FileLinkUtil.isNonLinkFile(file, false) && !FileLinkUtil.isSymbolicLink(file))
      throw new SvnWrapperException("Can't find '" + entry + "'.");

    // Whatever File.isFile reports as a file is removed with File.delete. Everything else, such as
    // a directory or a link that passed the checks above, goes through
    // FileUtils.deleteRecursively.
    boolean result = file.isFile() ? file.delete() : FileUtils.deleteRecursively(file);
    if (!result)
      throw new SvnWrapperException("Could not delete file '" + entry + "'.");

    // An entry with no parent skips the refresh exclusion.
    if (entry.getParent() != null)
      refreshMonitor.exclude(entry.getParent());
  }

  private RepositoryPath findVersionedParent(RepositoryPath path, Context context, ClientHolder clients) throws SVNException
  {
    // Paths are checked nearest first, with a new working-copy client for each one. The first
    // IGNORED or UNVERSIONED path wins, and the method returns null when the chain of parents runs
    // out.
    for (RepositoryPath scoutingPath = path; scoutingPath != null; scoutingPath = scoutingPath.getParent())
    {
      NodeState pathStatus = SvnStatusUtil.findStatusRecord(scoutingPath, context, clients.createWorkingCopyClient(null));
      if (pathStatus == NodeState.IGNORED || pathStatus == NodeState.UNVERSIONED)
        return scoutingPath;
    }

    return null;
  }
}
