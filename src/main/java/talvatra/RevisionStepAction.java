/*
 * Moves the target change set one position forward or back in the working copy model. The
 * factories return null when the current license isn't valid; otherwise the constructor fixes the
 * step at +1 or -1 and passes itself to the context's runCommand. The action is enabled only when
 * the context's operation is a change set node that the model can move by that step. Performing it
 * sets the new index through a task dispatcher built from the workspace.
 */
package talvatra;

/**
 * Steps the selected file by one revision forward or backward.
 */
public final class RevisionStepAction extends AbstractChangeHandler {
  private final int step;


  /**
   * Returns null instead of an action when the license isn't valid, so callers must check the
   * result.
   */
  public static RevisionStepAction forward(ViewContext context) {
    if (!License.getCurrent().isValid()) {
      return null;
    }

    return new RevisionStepAction(context, 1);
  }

  public static RevisionStepAction backward(ViewContext context) {
    if (!License.getCurrent().isValid()) {
      return null;
    }

    return new RevisionStepAction(context, -1);
  }


  private RevisionStepAction(ViewContext context, int step) {
    super(context);
    // Only steps of +1 or -1 pass this check.
    Guard.checkCondition(Math.abs(step) == 1);
    this.step = step;

    // Runs during construction, after step is assigned, because runCommand is given this object.
    context.runCommand(this);
  }


  /**
   * Returns false for any operation that isn't a change set node, and also when the model reports
   * it can't move by step.
   */
  protected boolean isApplicable(ViewContext context) {
    TreeItem operation = context.createOperation(true);

    if (!(operation instanceof ChangeSetNode)) {
      return false;
    }

    ChangeSetNode target = (ChangeSetNode)operation;


    return context.getWorkspace().getWorkingCopyState().getModel().canMoveTab(target.getRoot2(), step);
  }

  protected void applyStep(ViewContext context) {
    ModelSource workspace = context.getWorkspace();
    WorkingCopyState state = workspace.getWorkingCopyState();
    ChangeSetNode target = (ChangeSetNode)context.createOperation(true);

    TaskDispatcher task = new TaskDispatcher(state, workspace.getClient(), workspace.getDataSource(), workspace.getRepository2(), workspace.getSettings());

    task.setChangeSetIndex(target.getRoot2(), state.getModel(), step);
  }

  /**
   * Both overrides cast the change to a view context.
   */
  protected void perform(ChangeBase change) {
    applyStep((ViewContext)change);
  }

  protected boolean isEnabledFor(ChangeBase change) {
    return isApplicable((ViewContext)change);
  }

}
