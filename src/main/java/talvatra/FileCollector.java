package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class FileCollector extends AbstractFileList
{
  private final Context workingCopy;

  private SynchronizedModel context;

  public FileCollector(final Context workingCopy)
  {
    this.workingCopy = workingCopy;
  }

  /**
   * The model is restored in the finally block in case the traversal changes it. It is put back
   * even if collecting fails.
   */
  public List getFiles(final boolean includeRootEntry, final boolean includeNonFileItems)
  {
    final ChildProvider model = this.context.getModel();
    try
    {
      return collectRecursive(this.context, model, includeRootEntry, includeNonFileItems, this.workingCopy, new ArrayList());
    }
    finally
    {
      this.context.setModel(model);
    }
  }

  public void setContext(final SynchronizedModel context)
  {
    this.context = context;
  }

  /**
   * Walks the tree depth-first and adds each entry's own file before its children. External and
   * missing nodes are never descended into. They appear only as single files, and only when
   * includeNonFileItems is set.
   */
  private static List collectRecursive(final Fetcher entry, final ChildProvider model, final boolean includeRootEntry, final boolean includeNonFileItems, final Context workingCopy, final List files)
  {
    files.add(workingCopy.toFile(entry.getKind()));

    files.addAll(FileListAdapter.collectFiles(model.getParents(entry), includeRootEntry, workingCopy));
    for (java.util.Iterator it = model.getChildren(entry).iterator(); it.hasNext();)
    {
      final Fetcher child = (Fetcher) it.next();

      final NodeState kind = child.getStatus();
      if (kind == NodeState.NESTED_ROOT || kind == NodeState.MISSING)
      {
        if (!includeNonFileItems)
        {
          continue;
        }

        final File file = workingCopy.toFile(child.getKind());
        if (file == null)
        {
          continue;
        }
        files.add(file);
      }
      else
      {
        collectRecursive(child, model, includeRootEntry, includeNonFileItems, workingCopy, files);
      }
    }

    return files;
  }
}
