/*
 * Marks Subversion conflicts resolved. It asks for choices in a dialog and runs a
 * ConflictResolveOperation2 titled "Mark Resolved". A single entry or item goes through
 * ConflictResolverPanel, with its options enabled only for the entry case. A multi-item selection
 * goes through ConflictResolutions with mode AS_IS. Both dialogs are created on first use and
 * reused afterwards, so earlier choices stay set.
 */
package talvatra;

import java.util.Collections;

import org.tmatesoft.svn.core.wc.SVNConflictChoice;

public final class MarkResolvedAction extends ContextActionHandler {
    private final ActionSource owner;
    private final PanelProvider conflictContext;
    private ConflictResolutions mergeChoice;
    private ConflictResolverPanel conflictResolver;

    public MarkResolvedAction(ViewContext tracker, PanelProvider conflictContext, ActionSource source) {
        super(tracker);
        this.conflictContext = conflictContext;

        // A null source fails here, before the action is registered.
        this.owner = Guard.requireNonNull(source);

        // Registration comes last so the tracker sees a fully initialised action.
        tracker.runCommand(this);
    }

    protected boolean isApplicable(SelectionState2 changeSet, Event conflictInfo, CommandContext changeInfo) {
        // The action applies when any one of the three selection kinds qualifies.
        boolean changeSetResolvable = changeSet.containsOnly(ConflictResolveOperation2.ignoredKinds);
        boolean conflictResolvable = conflictInfo.canApplyToAll(ConflictResolveOperation2.ignoredNames, true);
        boolean changeResolvable = changeInfo.canApply(NodeState.CONFLICT, true);

        return changeSetResolvable || conflictResolvable || changeResolvable;
    }

    protected void applyEntry(ViewContext tracker, Event conflictInfo) {
        resolveConflicts(tracker, conflictInfo.getSingleSelection(), true);
    }

    protected void applyNode(ViewContext tracker, SelectionState2 changeSet) {
        // Created lazily and kept, so later invocations reopen the same dialog.
        if (mergeChoice == null) {
            mergeChoice = new ConflictResolutions();
        }

        // If the dialog is not confirmed, no operation is run.
        if (!MessageDialogs.confirm(mergeChoice, owner)) {
            return;
        }

        // Collects the paths of all selected items into one operation.
        Operations.execute(tracker.getWorkspace(), new ConflictResolveOperation2(EntryUtil.collectPaths(changeSet.getItems()),
                ChoiceMode.AS_IS, mergeChoice.getChoice(), owner), markResolvedTitle());
    }

    protected void applyFilter(ViewContext tracker, CommandContext changeInfo) {
        resolveConflicts(tracker, changeInfo.getItem(), false);
    }

    private void resolveConflicts(ViewContext tracker, Fetcher targetEntry, boolean optionsEnabled) {
        if (conflictResolver == null) {
            conflictResolver = new ConflictResolverPanel(conflictContext, owner);
        }

        // The entry route passes true and the item route passes false, so the same panel shows or
        // hides its options per call.
        conflictResolver.setOptionsEnabled(optionsEnabled);

        if (!MessageDialogs.confirm(conflictResolver, owner)) {
            return;
        }

        ChoiceMode choiceMode = conflictResolver.getChoice();
        SVNConflictChoice choice = conflictResolver.getConflictChoice();

        // Builds a one-element list from the entry's getKind value.
        Operations.execute(tracker.getWorkspace(), new ConflictResolveOperation2(Collections.singletonList(targetEntry.getKind()),
                choiceMode, choice, owner), markResolvedTitle());
    }

    private ContextMenuProvider markResolvedTitle() {
        return CommandSpec.create("Mark Resolved");
    }
}
