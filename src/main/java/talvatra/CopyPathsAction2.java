/*
 * Puts the repository-relative paths of the selected entries on the system clipboard, one per
 * line. create builds and registers the action with the runner only under a valid license and
 * returns null otherwise. isEnabledFor and perform cast the given panel to FileListPanel and
 * delegate to hasSelection and copyToClipboard.
 */
package talvatra;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.util.Iterator;
import java.util.List;

/**
 * Copies the paths of the selected changes to the clipboard.
 */
public final class CopyPathsAction2 extends AbstractChangeHandler
{
  public static CopyPathsAction2 create(final FileListPanel panel, final CommandRunner runner)
  {
    if ( !License.getCurrent().isValid() )
    {
      return null;
    }

    final CopyPathsAction2 action = new CopyPathsAction2(panel);
    runner.addAction(action);

    return action;
  }

  private CopyPathsAction2(final FileListPanel panel)
  {
    super(panel);
  }

  protected boolean hasSelection(final FileListPanel fileListPanel)
  {
    // Uses the same selection arguments as copyToClipboard, so the action is enabled whenever that
    // loop would have at least one entry to look at.
    final List entries = fileListPanel.getSelectedEntries(true, true, false);
    return entries.size() >= 1;
  }

  protected void copyToClipboard(final FileListPanel fileListPanel)
  {
    final StringBuffer paths = new StringBuffer();
    boolean insertNewline = false;

    for ( Iterator e = fileListPanel.getSelectedEntries(true, true, false).iterator(); e.hasNext(); )
    {
      final RevisionedEntry individual = (RevisionedEntry)e.next();

      final RepositoryLocation base = fileListPanel.getLocation(individual);
      final RepositoryPath repoEntry = individual.getRevision().pathRelativeTo(base.getFirst());
      // Entries whose revision has no path relative to the first element of their location are
      // skipped and add no line.
      if ( repoEntry == null )
      {
        continue;
      }

      // The separator goes only before the second and later paths, so paths a and b give "a",
      // separator, "b" with no trailing line break.
      if ( insertNewline )
      {
        paths.append(Platform.getLineSeparator());
      }
      paths.append(repoEntry);
      insertNewline = true;
    }

    final StringSelection selection = new StringSelection(paths.toString());
    final Toolkit kit = Toolkit.getDefaultToolkit();
    final Clipboard clipboard = kit.getSystemClipboard();
    // The selection serves as both contents and clipboard owner.
    clipboard.setContents(selection, selection);
  }

  protected void perform(final ChangeBase panel)
  {
    copyToClipboard((FileListPanel)panel);
  }

  protected boolean isEnabledFor(final ChangeBase panel)
  {
    return hasSelection((FileListPanel)panel);
  }
}
