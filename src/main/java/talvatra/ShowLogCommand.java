/*
 * Command that opens a revision comparison for a single selected workspace item. create runs the
 * command immediately, but only when a repository reference exists and the license is valid;
 * otherwise it returns null and runs nothing. The enabled check and the run each read the
 * selection themselves, and both require exactly one item.
 */
package talvatra;

import java.io.IOException;
import java.util.List;

public final class ShowLogCommand extends AbstractChangeHandler {
  private static final Logger2 LOG = LoggerFactory2.lookupService("talvatra.command.log");

  public static ShowLogCommand create(Controller allowedToUse, AnnotateService source) {
    // The controller is passed as both the model and the runner, so it must serve both roles.
    return createFor(allowedToUse, allowedToUse, source);
  }

  private static ShowLogCommand createFor(WorkspaceModel model, CommandRunner owner, AnnotateService indicator) {
    if (indicator.getRepositoryRef() != null && License.getCurrent().isValid()) {
      ShowLogCommand cmd = new ShowLogCommand(model);
      owner.runCommand(cmd);
      return cmd;
    } else {
      return null;
    }
  }

  private ShowLogCommand(WorkspaceModel model) {
    super(model);
  }

  protected boolean isEnabledFor(WorkspaceModel model) {
    // Exactly one selected item is required. The item also needs a known status and must be one
    // the model can handle.
    List selection = model.listItems(true, true, false);
    if (selection.size() != 1) {
      return false;
    }

    RevisionedEntry file = (RevisionedEntry) selection.get(0);
    return model.getStatusOf(file) != null && model.canHandle(file);
  }

  protected void runFor(WorkspaceModel model) {
    // The selection is read again here rather than trusted from the enabled check, because it can
    // change between the two calls.
    List selection = model.listItems(true, true, false);
    if (selection.size() != 1) {
      return;
    }

    try {
      RevisionedEntry file = (RevisionedEntry) selection.get(0);
      long rev = file.getLogEntry().getRevision();
      Handler3 url = file.getRevision();
      // The local path comes from the item's status, while the URL and revision come from its log
      // entry and getRevision.
      FilePath path = FilePath.of(model.getStatusOf((RevisionedEntry) selection.get(0)).getPath());
      RevisionComparison.start(new RevisionItem(url, rev), path, model.getProvider(), model.getOwner(), model.getRootNode());
    } catch (IOException ex) {
      ErrorReporter2.reportIOError(ex, model.getOwner(), LOG);
    }
  }

  /**
   * These bridge the base-class signatures by casting to WorkspaceModel. Any other ChangeBase type
   * fails with a ClassCastException.
   */
  protected void perform(ChangeBase model) {
    runFor((WorkspaceModel) model);
  }

  protected boolean isEnabledFor(ChangeBase model) {
    return isEnabledFor((WorkspaceModel) model);
  }
}
