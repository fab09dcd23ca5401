package talvatra;

import java.io.File;

/**
 * Exports the selected repository entry to a local file through a dialog.
 */
public final class ImportFileCommand extends AbstractChangeHandler
{
  private final RevisionPanelController controller;

  private CheckoutDialog dialog;

  public static ImportFileCommand create(BrowserSelection actionTarget,
                           RevisionPanelController controller)
  {
    // Without a valid license no command is created and null is returned.
    if (!License.getCurrent().isValid())
    {
      return null;
    }
    return new ImportFileCommand(actionTarget, controller);
  }

  private ImportFileCommand(BrowserSelection actionTarget,
                           RevisionPanelController controller)
  {
    super(actionTarget);

    this.controller = controller;

    setFilter(Filter.create());
    actionTarget.register(this);
  }

  protected boolean isEnabled(BrowserSelection actionTarget)
  {
    return actionTarget.getSelection() != null;
  }

  protected void execute(BrowserSelection actionTarget)
  {
    RepositoryEntry item = actionTarget.getSelection();

    RepositoryPoolFactory openHandler = controller.getRepositoryPoolFactory();
    ActionSource actionSource = controller.getActionSource();

    // The dialog is reused, so the last chosen path is suggested again.
    if (dialog == null)
    {
      dialog = new CheckoutDialog(actionSource);
    }
    File parentDirectory = dialog.getPath();
    File destFile;
    if (parentDirectory != null)
    {
      // The new target is a sibling of the previous one, named after the selected item.
      destFile = new File(parentDirectory.getParentFile(), item.getName());
    }
    else
    {
      destFile = new File(item.getName());
    }
    dialog.setPath(destFile);
    if (!MessageDialogs.showDialog(dialog, actionSource))
    {
      return;
    }

    File targetFile = dialog.getPath();
    // Cancelling or leaving the path empty does nothing.
    if (targetFile == null)
    {
      return;
    }

    Handler3 location = item.getLocation();
    // The controller's revision is passed as is and may be null.
    Long revision = controller.getRevision();
    boolean includeExternalsAndChangeLists = dialog.isOptionSelected();

    controller.submit(new ExportFileJob(location, revision, targetFile, includeExternalsAndChangeLists, openHandler, actionSource, null));
  }
}
