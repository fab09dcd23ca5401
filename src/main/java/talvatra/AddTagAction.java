/*
 * Creates and runs an add-tag command for a selected repository node. The factory returns null
 * without a valid license; otherwise the constructor stores the revision source and passes the new
 * action to the view context's runCommand. When performed, the action shows a tag panel loaded
 * with the selection. Only if that dialog is confirmed does it build an operation from the panel
 * and execute it under the command name "Add Tag".
 */
package talvatra;

public final class AddTagAction extends AbstractTagBranchAction {

    // Data members
    //-------------

    private final RevisionSource source2;

    // Class methods
    //--------------

    public static AddTagAction create(ViewContext context, ProjectContext projectContext,
                                      ViewContext2 handler, RevisionSource source) {
        if (!License.getCurrent().isValid()) {
            return null;
        }

        return new AddTagAction(context, projectContext, handler, source);
    }

    private AddTagAction(ViewContext context, ProjectContext projectContext,
                         ViewContext2 handler, RevisionSource source) {
        super(context, projectContext, handler);
        this.source2 = source;
        // source2 is assigned before runCommand, so the field is already set whenever
        // performAction reads it.
        context.runCommand(this);
    }

    // Abstract methods
    //-----------------

    protected void performAction(ProjectContext projectContext, Fetcher selectedNode,
                                 ViewContext2 updatableModel) {
        ActionSource owner = projectContext.getSettings();
        CreateTagPanel panel = new CreateTagPanel(TagBranchStrings.getAddTagLabel(), projectContext,
                false, source2, updatableModel, projectContext.getStatus().getRepository2(), owner);

        panel.load(selectedNode, projectContext.getStatus().getContext());
        // A cancelled dialog ends the action without creating any operation.
        if (!MessageDialogs.showDialog(panel, owner)) {
            return;
        }

        // The operation is built from the selected node's source; the source given at creation
        // only feeds the panel.
        CommandHandler operation = panel.createOperation(selectedNode.getSource2());
        Operations.execute(projectContext.getStatus(), operation, CommandSpec.named("Add Tag"));
    }

}
