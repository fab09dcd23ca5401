/*
 * Acts on the current tree selection by building a CopyUrlCommand for the selected entries.
 * process gathers the entries from the selected node or items and resolves a target path.
 * refreshAll then asks the user to confirm through an OperationSummary dialog and submits the
 * command through the RevisionPanelController. The two factories differ only in the recursive
 * flag, which picks the icon and seeds the dialog. Both factories return null when the current
 * License is invalid.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class ResultRefresher extends AbstractChangeHandler {
    private final RevisionPanelController context;
    private final boolean recursive;
    private final RevisionSource callback;

    public static ResultRefresher createNonRecursive(TreeSelectionProvider changeSource, RevisionPanelController context, RevisionSource callback) {
        // Callers must handle a null result: while the license is invalid, no handler is built or
        // registered.
        if (!License.getCurrent().isValid()) {
            return null;
        }

        return new ResultRefresher(changeSource, context, false, callback);
    }

    public static ResultRefresher createRecursive(TreeSelectionProvider changeSource, RevisionPanelController context, RevisionSource callback) {
        if (!License.getCurrent().isValid()) {
            return null;
        }

        return new ResultRefresher(changeSource, context, true, callback);
    }

    public static void refreshAll(List entries, RepositoryPath changeTarget,
                                  boolean recursive, RevisionSource callback, RevisionPanelController context) {

        // The selected handler, revision and tree node are read before the dialog opens. With no
        // selected node, RepositoryPath.ROOT is the current target.
        Handler3 treeModel = context.getSelectedHandler();
        Long revision = context.getRevision();
        RepositoryPath currentTarget = context.getTreeModel().getSelectedTreeNode();
        if (currentTarget == null) {
            currentTarget = RepositoryPath.ROOT;
        }
        // Items are built before confirmation, from the handler as selected now.
        List items = buildItems(entries, treeModel, revision);

        OperationSummary addCommand = new OperationSummary(entries, changeTarget, currentTarget, revision, recursive,
                callback, context.getDialogOwner());
        // Cancelling the dialog ends here, and nothing is submitted.
        if (!MessageDialogs.confirm(addCommand, context.getDialogOwner())) {
            return;
        }
        // The dialog's answers override the recursive argument and supply the target, message and
        // two flags. Note that overwrite comes from isPreview and displayOnly from isApproved.
        recursive = addCommand.isMove();
        ChangeEntry2 targetEntry = addCommand.getTarget();
        String message = addCommand.getSourceText();
        boolean overwrite = addCommand.isPreview();
        boolean displayOnly = addCommand.isApproved();

        // The command uses the handler resolved for the chosen target entry, while the items keep
        // the source handler.
        Handler3 addTreeModel = treeModel.forEntry(targetEntry);
        OperationTask2 addedModel = new CopyUrlCommand(items, revision,
                addTreeModel, message, recursive, overwrite, context.getDataSource(), context.getDialogOwner());

        // With displayOnly set, or with no revision, the command passes through wrapListener
        // before submission; otherwise it is submitted as built.
        if (displayOnly || revision == null) {
            addedModel = context.wrapListener(addedModel);
        }

        context.submit(addedModel);
    }

    private ResultRefresher(TreeSelectionProvider source, RevisionPanelController revisionPanel,
                            boolean recursive, RevisionSource callback) {
        super(source);

        this.context = revisionPanel;
        this.recursive = recursive;
        this.callback = callback;

        // recursive true gives the move icon, false the copy icon.
        setIcon(recursive ? Filter.getMoveIcon() : Filter.getCopyIcon());

        // Registers itself with the source during construction, so both factories return an
        // already registered handler.
        source.register(this);
    }

    protected boolean isApplicable(TreeSelectionProvider source) {
        // Applicable when a node is selected or at least one item is.
        return source.getNode() != null || source.getItems().size() > 0;
    }

    protected void process(TreeSelectionProvider source) {
        List entries = collectCandidates(source);
        RepositoryPath changeTarget = resolveRevision(entries);
        refreshAll(entries, changeTarget, recursive, callback, context);
    }

    private static List collectCandidates(TreeSelectionProvider source) {
        // A selected node takes precedence: only its entry is used, and the item list is ignored.
        TreeNode2 node = source.getNode();
        if (node != null) {
            return Collections.singletonList(node.getEntry());
        }

        List entries = new ArrayList();
        List items = source.getItems();
        for (Iterator i = items.iterator(); i.hasNext();) {
            RevisionRequest item = (RevisionRequest) i.next();
            entries.add(item.getEntry());
        }
        return entries;
    }

    private static RepositoryPath resolveRevision(List entries) {
        // One entry gives its own path as the target, and several give their common ancestor from
        // PathUtils. With zero entries, get(0) is not reached, and commonAncestor receives the
        // empty list.
        return entries.size() == 1 ? RepositoryPath.fromString(((ChangeEntry2) entries.get(0)).getPath())
                : PathUtils.commonAncestor(entries);
    }

    private static List buildItems(List entries, Handler3 treeModel,
                                   Long revisionNumber) {

        List items = new ArrayList();
        for (Iterator i = entries.iterator(); i.hasNext();) {
            ChangeEntry2 data = (ChangeEntry2) i.next();

            Handler3 finalData = treeModel.forEntry(data);

            // Every item pairs its entry's handler with the same revision, which may be null.
            Object item = PegRevision.of(finalData, revisionNumber);
            items.add(item);
        }
        return items;
    }

    protected void processItem(ChangeBase changeBase) {
        // Any ChangeBase that is not a TreeSelectionProvider fails here with ClassCastException.
        process((TreeSelectionProvider) changeBase);
    }

    protected boolean isApplicable(ChangeBase changeBase) {
        return isApplicable((TreeSelectionProvider) changeBase);
    }

    // The forms AbstractChangeHandler declares: perform is processItem, isEnabledFor is isApplicable.
    protected void perform(ChangeBase changeBase) {
        processItem(changeBase);
    }

    protected boolean isEnabledFor(ChangeBase changeBase) {
        return isApplicable(changeBase);
    }
}
