/*
 * Action that unlocks the selected entries after the user confirms an options dialog, either for a
 * change-set selection or for one tree node. The break-locks choice from the dialog is passed to
 * the unlock operation, which runs under the command name "Unlock".
 */
package talvatra;

import java.util.Collections;

public final class UnlockAction extends ConditionalAction {

    public UnlockAction(final ViewContext context) {
        super(context);
        setIcon(Filter.getUnlockIcon());
        context.runCommand(this);
    }

    protected boolean matches(final SelectionState2 changeSet, final Event fileTreeEvent) {
        // Applies when every selected change has one of UnlockOperation's status kinds, or when
        // the tree event accepts its node kinds for all selected nodes.
        return changeSet.containsOnly(UnlockOperation.statusKinds) || fileTreeEvent.canApplyToAll(UnlockOperation.nodeKinds, true);
    }

    protected void processWithChange(final ViewContext context, final SelectionState2 changeSet) {
        final ModelSource workspace = context.getWorkspace();
        final ActionSource ai = workspace.getActionSource();
        final UnlockOptionsPanel options = new UnlockOptionsPanel(ai);
        // Closing or cancelling the dialog stops the unlock; the break-locks choice is read only
        // after confirmation.
        if (!MessageDialogs.showUnlockDialog(options, ai)) {
            return;
        }
        final boolean breakLocks = options.getBreakLocks();
        // Paths are collected from every item in the change set.
        Operations.execute(workspace, new UnlockOperation(EntryUtil.collectPaths(changeSet.getItems()), breakLocks), CommandSpec.named("Unlock"));
    }

    protected void processWithProperty(final ViewContext context, final Event fileTreeEvent) {
        final ModelSource workspace = context.getWorkspace();
        final ActionSource ai = workspace.getActionSource();
        final UnlockOptionsPanel options = new UnlockOptionsPanel(ai);
        if (!MessageDialogs.showUnlockDialog(options, ai)) {
            return;
        }
        final boolean breakLocks = options.getBreakLocks();
        // Unlocks only the single selected node, wrapped in a one-element list.
        Operations.execute(workspace, new UnlockOperation(Collections.singletonList(fileTreeEvent.getSingleSelection().getKind()), breakLocks), CommandSpec.named("Unlock"));
    }

}
