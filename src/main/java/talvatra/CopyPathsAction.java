/*
 * Action that copies the repository paths of the items listed by a WorkspaceModel to the system
 * clipboard, one per line. The factory builds it only under a valid license and hands it to the
 * command runner. isEnabledFor and perform both ask the model for the same list with three true
 * flags, so enablement matches what perform copies.
 */
package talvatra;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.util.Iterator;
import java.util.List;

/**
 * Copies all repository paths of the selected nodes to the system clipboard (separated by line
 * breaks).
 */
public final class CopyPathsAction extends AbstractChangeHandler<WorkspaceModel> {

  // Factory --------------------------------------------------------------------------

  public static CopyPathsAction create(WorkspaceModel event, CommandRunner menu) {
    // Without a valid license no action is created or run, and the caller gets null.
    if (!License.getCurrent().isValid()) return null;
    CopyPathsAction action = new CopyPathsAction(event);
    menu.runCommand(action);
    return action;
  }

  // Setup ----------------------------------------------------------------------------

  private CopyPathsAction(WorkspaceModel event) {
    super(event);
  }

  // ActionHandler methods ----------------------------------------------------

  protected boolean isEnabledFor(WorkspaceModel event) {
    // Uses the same listItems call as perform, so an empty list disables the action and one or
    // more items enable it.
    List paths = event.listItems(true, true, true);
    return paths.size() >= 1;
  }

  protected void perform(WorkspaceModel event) {
    StringBuffer buffer = new StringBuffer();
    List paths = event.listItems(true, true, true);
    boolean firstPath = true;
    for (Iterator it = paths.iterator(); it.hasNext();) {
      RevisionedEntry vp = (RevisionedEntry) it.next();
      // The separator is written before every path except the first, so paths a and b give "a",
      // separator, "b" with no trailing line break.
      if (!firstPath) buffer.append(Platform.getLineSeparator());
      buffer.append(vp.getRevision().getRepoPath().getPath());
      firstPath = false;
    }
    StringSelection selection = new StringSelection(buffer.toString());
    // The selection is passed as its own clipboard owner as well as the contents.
    Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
  }
}
