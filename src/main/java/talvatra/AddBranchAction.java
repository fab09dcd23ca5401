/*
 * Builds and runs an "Add Branch" command. create returns null when the current license is not
 * valid; otherwise the private constructor passes the new action straight to the view context's
 * runCommand. When performAction runs, it loads a CreateTagPanel from the fetcher and shows it as
 * a dialog. Only if the dialog is confirmed does it turn the panel into a command handler and
 * execute that against the project status.
 */
package talvatra;

public final class AddBranchAction extends AbstractTagBranchAction
{
  public static AddBranchAction create(ViewContext handler, ProjectContext status,
    ViewContext2 options, RevisionSource branchOptions)
  {
    if (!License.getCurrent().isValid())
    {
      return null;
    }

    return new AddBranchAction(handler, status, options, branchOptions);
  }

  private AddBranchAction(ViewContext handler, ProjectContext status, ViewContext2 options,
    RevisionSource branchOptions)
  {
    super(handler, status, options);

    this.branchOptions = branchOptions;

    // Callers therefore receive an action that has already been submitted; create is the only
    // public way to build one.
    handler.runCommand(this);
  }

  protected void performAction(ProjectContext projectContext, Fetcher svnClient, ViewContext2 statusClient)
  {
    ActionSource listener = projectContext.getSettings();

    CreateTagPanel panel = new CreateTagPanel(TagBranchStrings.getAddBranchLabel(), projectContext, true, branchOptions,
      statusClient, projectContext.getStatus().getRepository2(), listener);

    panel.load(svnClient, projectContext.getStatus().getContext());

    // If the dialog is declined, nothing is created or executed.
    if (!MessageDialogs.showDialog(panel, listener))
    {
      return;
    }

    CommandHandler commandHandler = panel.createOperation(svnClient.getSource2());

    CommandSpec commandSpec = CommandSpec.create("Add Branch");

    Operations.execute(projectContext.getStatus(), commandHandler, commandSpec);
  }

  private final RevisionSource branchOptions;
}
