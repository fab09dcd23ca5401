/*
 * Action with the merge icon that asks, in a dialog owned by parentWindow, whether to merge the
 * previewed results into the working copy, and only on confirmation requests close of
 * workingCopyAction and runs mergeProcess.
 */
package talvatra;

final class MergeToWorkingCopyAction extends ConfirmableAction {

  private final ModelSource context;
  private final CommandHandler mergeProcess;
  private final PersistentFrame workingCopyAction;
  private final ActionSource parentWindow;

  public MergeToWorkingCopyAction(ModelSource context, CommandHandler mergeProcess, PersistentFrame workingCopyAction,
      ActionSource parentWindow) {
    this.context = context;
    this.mergeProcess = mergeProcess;
    this.workingCopyAction = workingCopyAction;
    this.parentWindow = parentWindow;
    setIcon(Filter.getMergeIcon());
  }

  public void run() {
    final String question = "Do you want to merge to your working copy now?";
    final String description = "This will merge your previewed merge results into your working copy.";
    if (!MessageDialogs
        .confirm("Merge", question, description, "Merge", false, parentWindow)) {
      return;
    }
    // Close is requested before the merge starts through Operations.execute under the command name
    // "Merge".
    workingCopyAction.requestClose();
    Operations.execute(context, mergeProcess, CommandSpec.named("Merge", true));
  }

}
