/*
 * Change-handler action that deletes the change set currently selected in the view. It is created
 * only under a valid license and registers itself with the context in its constructor. Both the
 * enabled check and execution test that createOperation(true) yields a ChangeSetNode.
 */
package talvatra;

public final class RecordAction extends AbstractChangeHandler {

    public static RecordAction create(ViewContext cx) {
        // Without a valid license create returns null, so callers must handle a missing action.
        if (!License.getCurrent().isValid()) {
            return null;
        }

        return new RecordAction(cx);
    }


    private RecordAction(ViewContext cx) {
        super(cx);
        cx.runCommand(this);
    }


    protected boolean isApplicable(ViewContext cx) {
        return cx.createOperation(true) instanceof ChangeSetNode;
    }

    protected void execute(ViewContext cx) {
        ModelSource modelSource = cx.getWorkspace();
        WorkingCopyState state = modelSource.getWorkingCopyState();
        TaskDispatcher taskDispatcher = new TaskDispatcher(state, modelSource.getContext(),
                                                           modelSource.getDataSource(), modelSource.getRepository2(),
                                                           modelSource.getActionSource());
        // The cast assumes the operation is still the ChangeSetNode that isApplicable checked.
        taskDispatcher.deleteChangeSet(((ChangeSetNode)
                cx.createOperation(true)).getRoot2(), state.getModel(), modelSource.getActionSource());
    }


    protected void perform(ChangeBase a) {
        execute((ViewContext) a);
    }

    protected boolean isEnabledFor(ChangeBase a) {
        return isApplicable((ViewContext) a);
    }




}
