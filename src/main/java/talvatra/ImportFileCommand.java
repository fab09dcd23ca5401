/*
 * Action that exports the selected revision item to a local file. create returns null when the
 * current license is invalid, so callers must handle a missing action. execute reuses a single
 * CheckoutDialog and proposes a destination built from the last chosen path. If the user confirms
 * with a path, it submits an ExportFileJob through the controller.
 */
package talvatra;

import java.io.File;

public final class ImportFileCommand extends AbstractChangeHandler
{
  private final RevisionPanelController controller;

  private CheckoutDialog dialog;

  public static ImportFileCommand create(TreeSelectionProvider actionTarget,
                           RevisionPanelController controller)
  {
    if (!License.getCurrent().isValid())
    {
      return null;
    }
    return new ImportFileCommand(actionTarget, controller);
  }

  private ImportFileCommand(TreeSelectionProvider actionTarget,
                           RevisionPanelController controller)
  {
    super(actionTarget);

    this.controller = controller;

    setIcon(Filter.getCheckoutAsIcon());
    // Registers with the selection provider so the enabled state can follow selection changes.
    actionTarget.register(this);
  }

  protected boolean isEnabled(TreeSelectionProvider actionTarget)
  {
    return actionTarget.getSelection() != null;
  }

  protected void execute(TreeSelectionProvider actionTarget)
  {
    RevisionRequest item = actionTarget.getSelection();

    RepositoryPoolFactory openHandler = controller.getRepositoryPoolFactory();
    ActionSource actionSource = controller.getActionSource();

    // The dialog is created once and kept, so its last path and option carry over to the next run.
    if (dialog == null)
    {
      dialog = new CheckoutDialog(actionSource);
    }
    File parentDirectory = dialog.getPath();
    File destFile;
    // Proposes the item's name in the parent folder of the last chosen path: a last path of
    // /work/foo with item bar gives /work/bar. With no earlier path, a bare relative name is used.
    if (parentDirectory != null)
    {
      destFile = new File(parentDirectory.getParentFile(), item.getName());
    }
    else
    {
      destFile = new File(item.getName());
    }
    dialog.setPath(destFile);
    // Cancelling the dialog, or confirming without a path, exports nothing.
    if (!MessageDialogs.showDialog(dialog, actionSource))
    {
      return;
    }

    File targetFile = dialog.getPath();
    if (targetFile == null)
    {
      return;
    }

    Handler3 location = item.resolveRevision();
    // The controller's revision is passed through unchanged, including null.
    Long revision = controller.getRevision();
    boolean includeExternalsAndChangeLists = dialog.isOptionSelected();

    controller.submit(new ExportFileJob(location, revision, targetFile, includeExternalsAndChangeLists, openHandler, actionSource, null));
  }

  protected void perform(final ChangeBase actionTarget)
  {
    execute((TreeSelectionProvider) actionTarget);
  }

  protected boolean isEnabledFor(final ChangeBase actionTarget)
  {
    return isEnabled((TreeSelectionProvider) actionTarget);
  }
}
