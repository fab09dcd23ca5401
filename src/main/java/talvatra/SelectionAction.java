/*
 * Toggles a mark in the transaction store for the change entries selected in the view, then moves
 * a single tree selection one row down. Selected items are reduced to ChangeEntry objects. If
 * every entry is already known to the store, they are all removed; otherwise they are all added.
 * The action registers itself with the store and the context, so store changes refresh its label
 * until unregister removes the store listener.
 */
package talvatra;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JTree;

/**
 * Action that marks or unmarks the selected entries in the transaction log and then selects the next row.
 */
public final class SelectionAction extends AbstractChangeHandler implements Command {
    private final TransactionStore listener;
    private final StatusResolver statusMapper;
    private final ActionContext view;

    /**
     * Returns null instead of an action when the current license is not valid, so callers must
     * handle a missing action.
     */
    public static SelectionAction create(ActionContext context, TransactionStore log, StatusResolver resolver) {
        if (!License.getCurrent().isValid())
            return null;
        return new SelectionAction(context, log, resolver);
    }

    private SelectionAction(ActionContext context, TransactionStore log, StatusResolver resolver) {
        super(context);
        listener = Guard.requireNonNull(log);
        statusMapper = Guard.requireNonNull(resolver);
        view = Guard.requireNonNull(context);
        log.addListener(this);
        context.register(this);
    }

    protected boolean isAvailable(ActionContext context) {
        // Offered only when the selection yields at least one change entry and none of them
        // resolves to MANAGED or PRESENT. The label is refreshed as a side effect.
        Set set = collectChanges(view.getItems(true, true, true));
        updateEnabledState();
        if (set.isEmpty())
            return false;
        Iterator it = set.iterator();
        while (it.hasNext()) {
            ChangeEntry entry = (ChangeEntry)it.next();
            ChangeStatus ls = statusMapper.resolve(entry);
            if (ls == ChangeStatus.MANAGED || ls == ChangeStatus.PRESENT)
                return false;
        }
        return true;
    }

    protected void executeOn(ActionContext context) {
        List list = view.getItems(true, true, true);
        Guard.checkCondition(list.size() > 0);
        applyFlags(listener, collectChanges(list));

        view.getTreeModel().refresh(true);
        JTree tree = view.getTreeModel().getTree();
        int[] selectionRows = tree.getSelectionRows();
        // The selection advances only for one selected row that is not the last, so it never moves
        // past the end.
        if (selectionRows.length == 1) {
            int row = selectionRows[0];
            if (row < tree.getRowCount() - 1)
                tree.setSelectionRow(row + 1);
        }
    }

    /**
     * Handles changes of the transaction log.
     *
     * @param log the transaction log
     */
    public void modelChanged(TransactionStore log) {
        updateEnabledState();
    }

    public void unregister() {
        listener.removeListener(this);
    }

    private void updateEnabledState() {
        List list = view.getItems(true, true, true);
        if (list.isEmpty())
            return;
        if (checkAll(collectChanges(list), listener))
            setName(TransactionStrings.markAsUnreadLabel());
        else
            setName(TransactionStrings.markAsReadLabel());
    }

    /**
     * Decides once for the whole set: if all entries are known they are all removed, otherwise all
     * are added, so a mixed selection ends up fully recorded. Each call passes the same revision
     * as both bounds.
     */
    private static void applyFlags(TransactionStore log, Set entries) {
        boolean allKnown = checkAll(entries, log);
        Iterator it = entries.iterator();
        while (it.hasNext()) {
            ChangeEntry entry = (ChangeEntry)it.next();
            long revision = entry.getTime2();
            if (allKnown)
                log.recordRemove(entry.getPath(), revision, revision);
            else
                log.recordAdd(entry.getPath(), revision, revision);
        }
    }

    private static boolean checkAll(Set entries, TransactionStore log) {
        boolean z = true;
        Iterator it = entries.iterator();
        while (it.hasNext()) {
            ChangeEntry entry = (ChangeEntry)it.next();
            // Every entry is checked without stopping early, and an empty set yields true.
            z &= log.isKnown(entry.getRevision(), entry.getTime2());
        }
        return z;
    }

    private static Set collectChanges(List list) {
        Set entries = new HashSet();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            RevisionedEntry entry = (RevisionedEntry)it.next();
            // Target descriptors contribute their provider instead of themselves, and other entry
            // types are ignored. Duplicates collapse in the set.
            if (entry instanceof ChangeEntry)
                entries.add((ChangeEntry)entry);
            else if (entry instanceof TargetDescriptor)
                entries.add(((TargetDescriptor)entry).getProvider());
        }
        return entries;
    }

    protected void perform(ChangeBase item) {
        executeOn((ActionContext)item);
    }

    protected boolean isEnabledFor(ChangeBase item) {
        return isAvailable((ActionContext)item);
    }

    public void handleObject(Object o) {
        modelChanged((TransactionStore)o);
    }
}
