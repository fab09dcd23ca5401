/*
 * Context action that runs an SVN update either on the selected working-copy items or on a single
 * entry whose parent directories are missing locally. matches enables it when the selection is
 * updatable or the event's entry passes needsParentUpdate. Each path keeps its own DialogCache
 * holding an UpdateOptionsPanel, created when isCreatedFor reports none for the workspace; the
 * path shows the panel and, on confirmation, builds an SvnUpdateTask executed through Operations.
 * On the selection path, collectParents can add missing remote parents after asking the user, and
 * toNodes sets the depth per item kind.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class UpdateAction extends ConditionalAction {

    private final DialogCache selectionState;
    private final DialogCache parentsState;
    private final PanelProvider factory;
    private final ViewContext2 revisions;

    /**
     * A null entry never qualifies. A REMOTE entry is judged by its context's status, and is false
     * when it has no context; any other entry is judged by its own status. In both cases the
     * status must be in SvnUpdateTask.defaultSet.
     */
    static boolean needsParentUpdate(Fetcher entry) {
        if (entry == null) {
            return false;
        } else if (entry.getStatus() == NodeState.REMOTE) {
            return (entry.getContext() != null) && SvnUpdateTask.defaultSet.contains(entry.getContext().getStatus());
        } else {
            return SvnUpdateTask.defaultSet.contains(entry.getStatus());
        }
    }

    public UpdateAction(ViewContext commandContext, PanelProvider factory, ViewContext2 revisions) {
        super(commandContext);

        this.factory = factory;
        this.revisions = revisions;

        this.selectionState = new DialogCache();
        this.parentsState = new DialogCache();

        setIcon(Filter.getUpdateIcon());

        commandContext.register(this);
    }

    protected boolean matches(SelectionState2 state, Event event) {
        boolean updatable = isUpdatable(state);
        // Either condition enables the action; which process method then runs is decided by the
        // base class.
        boolean parentUpdate = needsParentUpdate(event.getEntry());
        return updatable || parentUpdate;
    }

    protected void processWithProperty(ViewContext commandContext, Event event) {
        ModelSource workspace = commandContext.getWorkspace();
        ActionSource actionSource = workspace.getActionSource();

        if (!parentsState.isCreatedFor(workspace)) {
            // The parent-entry panel is built with true, and the selection panel with false.
            parentsState.set(new UpdateOptionsPanel(true, workspace.getRepository2(), factory, revisions, actionSource), workspace);
        }

        Fetcher entry = event.getEntry();
        ((UpdateOptionsPanel)parentsState.get()).setTargetRevision(entry.getSource(), parentsState.getSettings());
        if (!MessageDialogs.showDialog((DialogPanel)parentsState.get(), actionSource)) {
            return;
        }

        Long recursive = ((UpdateOptionsPanel)parentsState.get()).getRevision();
        ChoiceMode parentRev = ((UpdateOptionsPanel)parentsState.get()).getDepth();
        boolean stickyDepth = ((UpdateOptionsPanel)parentsState.get()).isOverwrite();
        boolean ignoreExternals = ((UpdateOptionsPanel)parentsState.get()).isRecursive();

        // The single target pairs the entry's kind with the depth chosen in the dialog, and the
        // same revision value is handed to the event handler factory.
        SvnUpdateTask op = new SvnUpdateTask(Collections.singletonList(new RevisionPair(entry.getKind(), parentRev)), recursive,
                                stickyDepth, ignoreExternals, new WorkingCopyEventHandlerFactory(workspace.getQueryGroup(), recursive));

        Operations.execute(workspace, op, CommandSpec.named(((UpdateOptionsPanel)parentsState.get()).getDisplayName(), true));
    }

    protected void processWithChange(ViewContext commandContext, SelectionState2 state) {
        ModelSource workspace = commandContext.getWorkspace();
        ActionSource actionSource = workspace.getActionSource();

        if (!selectionState.isCreatedFor(workspace)) {
            selectionState.set(new UpdateOptionsPanel(false, workspace.getRepository2(), factory, revisions, actionSource), workspace);
        }

        // Null means the user declined to update missing parents, so no options dialog is shown.
        List items = collectParents(state.getItems(), actionSource);
        if (items == null) {
            return;
        }
        ((UpdateOptionsPanel)selectionState.get()).setTargetRevision(EntryUtil.resolveSingleEntry(workspace.getQueryGroup().getNode(), items, workspace.getContext()),
                                   selectionState.getSettings());
        if (!MessageDialogs.showDialog((DialogPanel)selectionState.get(), actionSource)) {
            return;
        }

        List targetPairs = toNodes(items);

        Long byDate = ((UpdateOptionsPanel)selectionState.get()).getRevision();
        // The selection path always passes false for both flags, unlike the parent path, which
        // takes them from the dialog.
        SvnUpdateTask op = new SvnUpdateTask(targetPairs, byDate, false, false, new WorkingCopyEventHandlerFactory(workspace.getQueryGroup(), byDate));

        Operations.execute(workspace, op, CommandSpec.named(((UpdateOptionsPanel)selectionState.get()).getDisplayName(), true));
    }

    /**
     * Returns the input list unchanged when no item has a REMOTE parent, null when the user
     * declines the prompt, and otherwise the items plus their missing parents with anything
     * already covered by a kept ancestor removed.
     */
    private static List collectParents(List nodes, ActionSource errorHandler) {
        Set parentEntries = new HashSet();

        for (Object absent : nodes) {
            ChangeItem item = (ChangeItem)absent;
            Fetcher entry = item.getParent();
            // Items that have no parent or a parent that is not REMOTE add nothing.
            if (entry == null || !(entry.getStatus() == NodeState.REMOTE)) {
                continue;
            }

            // Walks upward, collecting every REMOTE ancestor until a non-REMOTE one is reached;
            // the set removes duplicates shared by sibling items.
            while (entry != null && entry.getStatus() == NodeState.REMOTE) {
                parentEntries.add(entry);

                // Check parent
                entry = entry.getParent();
            }

            // Running out of parents before reaching a non-REMOTE directory is treated as an
            // impossible state and throws.
            if (entry == null) {
                throw new UnexpectedStateException();
            }
        }

        if (parentEntries.isEmpty()) {
            return nodes;
        }

        if (!MessageDialogs.confirm(UpdateActionText.getUpdateShortLabel(),
                "Do you want to update the parent directories recursively, too?",
                "Some of the files are located in directories which do not exist locally yet. To update them" +
                        " it is necessary to update all parent directories recursively which are not yet locally existing.",
                "Update", false, errorHandler)) {
            return null;
        }

        List resultEntries = new ArrayList();

        List entriesList = new ArrayList();
        entriesList.addAll(nodes);
        entriesList.addAll(parentEntries);
        // If PathComparator places /a before /a/b before /a/b/f.txt, keeping /a causes /a/b and
        // f.txt to be skipped, because /a is among their ancestor paths.
        Collections.sort(entriesList, new PathComparator());

        Set alreadyCheckedEntries = new HashSet();
        for (Object o : entriesList) {
            Node node = (Node)o;
            ChangeEntry2 nodeEntry = node.getKind();
            boolean alreadyIncluded = false;

            // A node is dropped if any of its ancestor paths was already kept. Only kept nodes are
            // added to the checked set.
            for (Object alreadyCheckedObj : PathUtils.ancestorPathsOf(nodeEntry)) {
                ChangeEntry2 alreadyChecked = (ChangeEntry2)alreadyCheckedObj;
                if (alreadyCheckedEntries.contains(alreadyChecked)) {
                    alreadyIncluded = true;
                    break;
                }
            }

            if (!alreadyIncluded) {
                resultEntries.add(node);
                alreadyCheckedEntries.add(nodeEntry);
            }
        }

        return resultEntries;
    }

    /**
     * Selected items get depth EMPTY2. Other nodes, which are the parent entries added by
     * collectParents, get INFINITY, so missing directories are fetched recursively.
     */
    private static List toNodes(List absent) {
        List nodes = new ArrayList();

            for (Object aList : absent) {
                Node node = (Node)aList;

                if (node instanceof ChangeItem) {
                    nodes.add(new RevisionPair(node.getKind(), ChoiceMode.EMPTY2));
                } else {
                    nodes.add(new RevisionPair(node.getKind(), ChoiceMode.INFINITY));
                }
            }

        return nodes;
    }

    /**
     * An empty selection is never updatable. Items in sortedSet pass, and the first item outside
     * it decides the result: REPOSITORY_ONLY returns whether its context's status is in defaultSet
     * without checking later items, and any other status returns false.
     */
    private static boolean isUpdatable(SelectionState2 state) {
        if (state.size() == 0) {
            return false;
        }

        for (Object o : state.getItems()) {
            ChangeItem item = (ChangeItem)o;
            WorkingCopyStatus2 status = item.getStatus();
            if (!SvnUpdateTask.sortedSet.contains(status)) {
                if (status == WorkingCopyStatus2.REPOSITORY_ONLY) {
                    return SvnUpdateTask.defaultSet.contains(item.getContext().getStatus());
                } else {
                    return false;
                }
            }
        }

        return true;
    }
}
