/*
 * Records the modification time of each given item that maps to an existing regular file. If
 * refreshing is enabled, it then hands the completion callback a task that later refreshes only
 * the items whose time has changed; otherwise the callback is simply told to finish. Subclasses
 * map items to files, decide whether refreshing is allowed and carry out the refresh itself.
 */
package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Refreshes files whose modification date changed after external editing.
 */
public abstract class ExternalEditRefresher
{
  private static final Logger2 LOG = LoggerFactory2.get("sc.file.external.refresher");

  /**
   * Check if file refresh is possible.
   */
  protected abstract boolean isRefreshEnabled();

  protected abstract File toFile(Object o);

  protected abstract void refreshFiles(List files);

  public void refresh(final Object file, final ExternalEditCompletion n)
  {
    refresh(Collections.singletonList(file), n);
  }

  public void refresh(final List files, final ExternalEditCompletion n)
  {
    final Map fileModificationDates = new HashMap();
    for (final Iterator iter = files.iterator(); iter.hasNext();)
    {
      final Object file = iter.next();
      final File f = toFile(file);
      // Items that map to no file, or to something that is not a regular file, get no recorded
      // time.
      if (f != null && f.isFile())
        fileModificationDates.put(f, new Long(f.lastModified()));
    }
    final Runnable task = createRefreshTask(files, fileModificationDates);
    if (task != null)
      n.execute(task);
    else
      n.finish();
  }

  private Runnable createRefreshTask(final List editedFiles, final Map fileModificationDates)
  {
    if (!isRefreshEnabled())
      return null;
    return new RefreshChangedTask(this, editedFiles, fileModificationDates);
  }

  private void refreshChangedFiles(final List files, final Map fileModificationDates)
  {
    final List changedFiles = new ArrayList();
    final StringBuffer message = new StringBuffer();
    message.append("Refreshing [");
    for (final Iterator iter = files.iterator(); iter.hasNext();)
    {
      final Object o = iter.next();
      final File file = toFile(o);
      // An item counts as changed when its recorded time differs from its current one; for
      // example, a time recorded as 1000 and now read as 1500 marks it changed.
      if (file != null && file.isFile() &&
              !(CompareUtils.equalsNullSafe(fileModificationDates.get(file), new Long(file.lastModified()))))
      {
        changedFiles.add(o);
        message.append(file.getAbsolutePath());
        if (iter.hasNext())
          message.append(", ");
      }
    }
    message.append("] after external editing.");
    // The message is built for every pass but is logged, and files refreshed, only when at least
    // one file changed.
    if (changedFiles.isEmpty())
    {
      LOG.debug("Refresh no files after external editing.");
      return;
    }

    LOG.warn(message.toString());
    refreshFiles(changedFiles);
  }

  /** Used by {@link RefreshChangedTask} */
  static void runRefreshChanged(final ExternalEditRefresher refresher, final List editedFiles, final Map fileModificationDates)
  {
    refresher.refreshChangedFiles(editedFiles, fileModificationDates);
  }
}
