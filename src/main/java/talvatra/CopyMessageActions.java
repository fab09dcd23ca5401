package talvatra;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.util.Iterator;
import java.util.List;

/**
 * Copies the log messages of the selected transactions to the system clipboard (separated by line
 * breaks).
 */
public final class CopyMessageActions extends AbstractChangeHandler<WorkspaceModel> {
  /**
   * Returns null without a valid license; otherwise the action is registered with the menu.
   */
  public static CopyMessageActions create(WorkspaceModel event, CommandRunner menu) {
    if (!License.getCurrent().isValid()) return null;
    CopyMessageActions action = new CopyMessageActions(event);
    menu.runCommand(action);
    return action;
  }

  private CopyMessageActions(WorkspaceModel event) {
    super(event);
  }

  protected boolean isEnabledFor(WorkspaceModel event) {
    return event.listItems(true, true, true).size() >= 1;
  }

  protected void perform(WorkspaceModel event) {
    StringBuffer buffer = new StringBuffer();
    List entries = event.listItems(true, true, true);
    for (Iterator it = entries.iterator(); it.hasNext();) {
      RevisionedEntry entry = (RevisionedEntry) it.next();
      buffer.append(entry.getLogEntry().getMessage());
      if (it.hasNext()) buffer.append(Platform.getLineSeparator());
    }
    StringSelection selection = new StringSelection(buffer.toString());
    Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
  }
}
