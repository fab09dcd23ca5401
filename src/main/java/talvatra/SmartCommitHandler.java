/*
 * Commit action that checks whether it applies to the current selection, event or flagged changes,
 * and then fills a commit panel with the chosen items. applyEntry uses one panel for a single
 * event target, while applyNode and applyFilter go through handleCommit to a second panel; both
 * panels are created on first use and reused afterwards. Before filling a panel, shouldProceed
 * asks for confirmation when the target's URL matches its entry layout. applyNode first runs
 * isCommitAllowed, which may warn that other modified items are left out.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.tmatesoft.svn.core.SVNException;

public final class SmartCommitHandler extends ContextActionHandler
{
    /*------------------------------------------------------------------------
    ** Attributes
    */

    private final ActionSource context;
    private final ViewContext3 optionsProvider;
    private final Callback proposalFactory;
    private final ViewContext2 resourceLister;
    private final FlagChange selection;

    /**
     * Created lazily with the workspace of the first call, then reused even when later calls come
     * from another workspace.
     */
    private CommitPanel commitDialog;
    private CommitPanel commitDialogAll;

    /*------------------------------------------------------------------------
    ** Construction
    */

    public SmartCommitHandler(ViewContext viewContext, Callback proposalFactory, ViewContext3 optionsProvider, ActionSource context, ViewContext2 resourceLister, FlagChange selection)
    {
        super(viewContext);
        this.proposalFactory = proposalFactory;
        this.resourceLister = resourceLister;
        this.selection = selection;
        this.context = Guard.requireNonNull(context);

        this.optionsProvider = Guard.requireNonNull(optionsProvider);
        setIcon(Filter.getCommitIcon());

        // The handler passes itself to the view context only after every field is set.
        viewContext.runCommand(this);
    }

    /*------------------------------------------------------------------------
    ** AbstractCommitHandler
    */

    protected boolean isApplicable(SelectionState2 selectionState, Event event, CommandContext flagState)
    {
        boolean containsNeedsCommit = selectionState.containsOnly(CommitOperation.primaryTypes);
        boolean containsNewOrDeleted = event.matches(CommitOperation.secondaryTypes, true);
        boolean containsDirtyChangeItems = flagState.isFlagged(false);

        // Any one condition is enough: a selection made only of primary commit types, an event
        // matching the secondary types, or flagged change items.
        return containsNeedsCommit || containsNewOrDeleted || containsDirtyChangeItems;
    }

    protected void applyEntry(ViewContext viewContext, Event event)
    {
        ModelSource workspace = viewContext.getWorkspace();

        if (commitDialogAll == null) {
            commitDialogAll = new CommitPanel(true, workspace, workspace, proposalFactory, workspace.getCommitOptions(), optionsProvider, resourceLister, context);
        }

        // The reminder is shown before the confirmation, so it appears even if the user then
        // declines.
        showReminder(viewContext);

        Fetcher target = event.getTarget();
        if (!shouldProceed(workspace, target, workspace.getSource())) {
            return;
        }

        performCommit(commitDialogAll, Collections.singleton(target), null);
        MessageDialogs.attach(commitDialogAll, context);
    }

    protected void applyNode(ViewContext viewContext, SelectionState2 selectionState)
    {
        List entries = selectionState.getItems();

        // Node selections are checked for left-out modified items first; a declined warning ends
        // the action without touching the panel.
        if (!isCommitAllowed(entries, optionsProvider.getSettingsStore(), viewContext.getWorkspace().getWorkingCopyState(), selection, viewContext.getWorkspace().getSource())) {
            return;
        }
        handleCommit(viewContext, entries, null);
    }

    protected void applyFilter(ViewContext viewContext, CommandContext flagState)
    {
        // With flagged items, all the details' items are committed with the details message.
        // Otherwise the single current item is committed, if there is one, and with neither
        // nothing happens.
        if (flagState.isFlagged(true)) {
            handleCommit(viewContext, flagState.getDetails().getItems(), flagState.getDetails().getMessage());
        } else if (flagState.getItem() != null) {
            handleCommit(viewContext, Collections.singletonList(flagState.getItem()), flagState.getDetails().getMessage());
        }
    }

    private void handleCommit(ViewContext viewContext, Collection entries, String message)
    {
        showReminder(viewContext);

        ModelSource workspace = viewContext.getWorkspace();
        if (commitDialog == null) {
            commitDialog = new CommitPanel(false, workspace, workspace, proposalFactory, workspace.getCommitOptions(), optionsProvider, resourceLister, context);
        }

        // The target is the node EntryUtil finds for all entries, and it is used only for the
        // layout check.
        Fetcher target = EntryUtil.findNodeForEntries(workspace.getWorkingCopyState().getNode(), entries);

        if (!shouldProceed(workspace, target, workspace.getSource())) {
            return;
        }

        // Copying into a HashSet drops duplicate entries before the add and remove flags are
        // computed.
        performCommit(commitDialog, new HashSet(entries), message);
        MessageDialogs.attach(commitDialog, context);
    }

    private void showReminder(ViewContext viewContext)
    {
        viewContext.showMessage("Want many smart<br>commit options?");
    }

    private boolean shouldProceed(ModelSource workspace, Fetcher target, ActionSource stamp)
    {
        // Every early true lets the commit go ahead without asking: no target, no ancestor with a
        // handler, no entry for it, or a URL that cannot be resolved.
        if (target == null) {
            return true;
        }

        Handler3 location = target.getHandler();
        // Walks up from the target to the first node that has a handler. target then refers to
        // that node, so the URL below is resolved from its kind.
        while (location == null) {
            target = target.getParent();
            if (target == null) {
                return true;
            }
            location = target.getHandler();
        }

        Entry entry = workspace.getEntry(location, true);

        if (entry == null) {
            // The parent tag not found, let the user commit the entry
            return true;
        }

        Handler3 url;
        try {
            url = UrlResolver.requireUrl(workspace.getContext(), target.getKind());
        } catch (SVNException e) {
            // The URL could not be resolved, proceed without asking
            return true;
        }

        // Only a URL that matches the entry's layout leads to the confirmation dialog, and the
        // dialog's answer is returned.
        if (!entry.getLayout().matchesTarget(url)) {
            return true;
        }

        boolean answer = MessageDialogs.confirm(
                CommitStrings.getCommitLabel(),
                CommitStrings.getTagCommitQuestion(),
                CommitStrings.getTagCommitWarning(),
                CommitStrings.getContinueLabel(),
                false, stamp);

        return answer;
    }

    private static void performCommit(CommitPanel panel, Set entries, String message)
    {
        // Both flags are computed over the whole set and passed along with the paths, telling the
        // panel whether adds or removes are among them.
        boolean containsAdds = needsAdd(entries);
        boolean containsRemoves = needsRemove(entries);
        panel.setItems(EntryUtil.collectPaths(entries), message, containsAdds, containsRemoves);
    }

    /**
     * Checks whether any item has to be added: an unversioned target, or a change of type
     * {@link WorkingCopyStatus2#UNVERSIONED UNVERSIONED} or {@link WorkingCopyStatus2#CASE_CHANGED CASE_CHANGED}.
     *
     * @param items A set of items
     * @return <code>true</code> if such an item is present
     */
    private static boolean needsAdd(final Set items)
    {
        for (Iterator iter = items.iterator(); iter.hasNext();) {
            Node item = (Node) iter.next();
            // Items that are not ChangeItems are cast to Fetcher, so the set must hold only those
            // two kinds; CASE_CHANGED counts as both an add and a remove.
            if (!(item instanceof ChangeItem)) {
                if (((Fetcher) item).getStatus() == NodeState.UNVERSIONED) {
                    return true;
                }
            } else {
                WorkingCopyStatus2 type = ((ChangeItem) item).getDepth();
                if (type == WorkingCopyStatus2.UNVERSIONED || type == WorkingCopyStatus2.CASE_CHANGED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks whether any item has to be removed: a missing target, or a change of type
     * {@link WorkingCopyStatus2#MISSING MISSING} or {@link WorkingCopyStatus2#CASE_CHANGED CASE_CHANGED}.
     *
     * @param items A set of items
     * @return <code>true</code> if such an item is present
     */
    private static boolean needsRemove(final Set items)
    {
        for (Iterator iter = items.iterator(); iter.hasNext();) {
            Node item = (Node) iter.next();
            if (!(item instanceof ChangeItem)) {
                if (((Fetcher) item).getStatus() == NodeState.MISSING) {
                    return true;
                }
            } else {
                WorkingCopyStatus2 type = ((ChangeItem) item).getDepth();
                if (type == WorkingCopyStatus2.MISSING || type == WorkingCopyStatus2.CASE_CHANGED) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isCommitAllowed(final Collection entries, final ConfigWriter settings, WorkingCopyState repository,
                                           FlagChange gsNode, ActionSource stamp)
    {
        OverlayScope commitMode = settings.getScope();
        // With the scope set to OFF the check is skipped and the commit goes ahead.
        if (commitMode == OverlayScope.OFF) {
            return true;
        }

        SynchronizedModel modelLock = repository.getNode();
        TreeItem node = (TreeItem) gsNode.getSelectedTreeObject();
        Fetcher projectDirectory = node instanceof ProjectNode ? ((ProjectNode) node).getDirectory() : null;
        // The selected project node's directory is used when there is one, otherwise the
        // repository node; with neither there is nothing to check.
        if (projectDirectory == null) {
            projectDirectory = modelLock;
        }
        if (projectDirectory == null) {
            return true;
        }

        ChildProvider oldModelCopy = modelLock.getModel();
        Node affectedItem;

        try {
            Notifier notifier = repository.getModel();
            Set selectedItems = filterSelection(gsNode);

            // Proceed if the entries are only a part of the selected changes
            if (selectedItems.containsAll(entries) && !entries.containsAll(selectedItems)) {
                return true;
            }

            // Check all change list files
            Set allPossibleSelections = collectCandidates(oldModelCopy, projectDirectory, commitMode == OverlayScope.DIRECTORIES_ONLY, notifier);
            removeCovered(allPossibleSelections, entries);
            allPossibleSelections.removeAll(selectedItems);

            // Remove all already selected change items from all affected files
            allPossibleSelections.removeAll(entries);

            if (allPossibleSelections.isEmpty()) {
                return true;
            }

            List affectedFiles = new ArrayList(allPossibleSelections);
            // Sorting makes the item named in the warning the first one by NodeKindComparator, not
            // whichever item the HashSet yields first.
            Collections.sort(affectedFiles, new NodeKindComparator());

            affectedItem = (Node) affectedFiles.get(0);
        } finally {
            // The model is set back before the modal dialog is shown, and also when the check
            // throws.
            modelLock.setModel(oldModelCopy);
        }

        // The user is asked only when other candidates remain, and the answer decides whether the
        // commit goes ahead.
        return MessageDialogs.confirm(
                CommitStrings.getCommitActionName(), CommitStrings.getMoreModifiedFilesQuestion(),
                CommitStrings.getSelectAllWarning(affectedItem.getLocalPath()),
                CommitStrings.getContinueWithoutCheckLabel(),
                false, stamp);
    }

    private static Set collectCandidates(ChildProvider oldModelCopy, Fetcher root, boolean alwaysCheckChangeList, Notifier notifier)
    {
        Set allPossibleEntries = new HashSet();
        // The set is filled first and then thinned in place; removals go through the iterator so
        // the HashSet can change during the loop.
        EntryUtil.collectNodesRecursive(root, allPossibleEntries, true, oldModelCopy);

        for (Iterator iter = allPossibleEntries.iterator(); iter.hasNext();) {
            Node item = (Node) iter.next();
            if (!(item instanceof ChangeItem)) {
                NodeState type = ((Fetcher) item).getStatus();
                // Plain entries are kept only when changed, not ignored and of a secondary type.
                if (type == NodeState.IGNORED || type == NodeState.UNCHANGED || !CommitOperation.secondaryTypes.contains(type)) {
                    iter.remove();
                    continue;
                }
            } else {
                WorkingCopyStatus2 type = ((ChangeItem) item).getStatus();
                // Always exclude resources in states that wouldn't be commited
                if (alwaysCheckChangeList || type == WorkingCopyStatus2.UNCHANGED || !CommitOperation.primaryTypes.contains(type)) {
                    iter.remove();
                    continue;
                }
            }
            // Remove excluded items from the list (if we should)
            if (notifier != null && notifier.findTabFor(item) != null) {
                iter.remove();
            }
        }

        return allPossibleEntries;
    }

    private static void removeCovered(Set allPossibleEntries, Collection entries)
    {
        // Candidates are indexed by local path so that each entry's ancestors can be looked up
        // directly.
        Map lookupMap = new HashMap();
        for (Iterator iter = allPossibleEntries.iterator(); iter.hasNext();) {
            Node entry = (Node) iter.next();
            lookupMap.put(entry.getLocalPath(), entry);
        }

        for (Iterator iter = entries.iterator(); iter.hasNext();) {
            // Each entry is cast to ChangeItem, so every entry passed here must be one.
            ChangeItem item = (ChangeItem) iter.next();
            FilePath path = item.getSvnTarget();

            List ancestorPaths = PathUtils.withAncestors(path);
            for (Iterator ancestorsIter = ancestorPaths.iterator(); ancestorsIter.hasNext();) {
                ChangeEntry2 p = (ChangeEntry2) ancestorsIter.next();
                // The entry's own path is skipped; only strict ancestors can be removed.
                if (p.equals(path)) {
                    continue;
                }

                Fetcher entryToRemove = (Fetcher) lookupMap.get(p);
                if (entryToRemove == null) {
                    continue;
                }

                NodeState kind = entryToRemove.getStatus();
                // An ancestor is dropped only when it is unversioned, added, copied, replaced or
                // history-scheduled. Example: committing a change in dir/new.txt removes an added
                // directory dir from the candidates, so dir is not reported as left out.
                if (kind == NodeState.UNVERSIONED || kind == NodeState.ADDED || kind == NodeState.COPIED || kind == NodeState.REPLACED ||
                        kind == NodeState.HISTORY_SCHEDULED) {
                    lookupMap.remove(p);
                    allPossibleEntries.remove(entryToRemove);
                }
            }
        }
    }

    private static Set filterSelection(FlagChange gs)
    {
        Set filteredSelection = new HashSet(Selections.getSelectedObjects(gs.getTable()));
        Set selection = new HashSet(filteredSelection);

        // Iterating over a copy lets items be removed from filteredSelection without breaking the
        // loop.
        for (Iterator iter = selection.iterator(); iter.hasNext();) {
            ChangeItem item = (ChangeItem) iter.next();
            WorkingCopyStatus2 type = item.getStatus();
            // Only selected change items whose status is primary and not unchanged count as
            // selected.
            if (type == WorkingCopyStatus2.UNCHANGED || !CommitOperation.primaryTypes.contains(type)) {
                filteredSelection.remove(item);
            }
        }

        return filteredSelection;
    }
}
