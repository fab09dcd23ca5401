/*
 * Navigation source for a three-way merge view. It keeps a list of entries, each a pair of flagged
 * document nodes, and finds the entry after or before a node by comparing node indexes. Next and
 * previous diff actions come from a hit-test binder. The conflict binder is given this object as
 * its DiffFactory, whose createDiff finds the next entry and createMerge the previous one. Both
 * scans return the first match in list order, which is the nearest entry only if entries are added
 * in ascending position.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

public final class RevisionFilterSource implements DiffFactory {
    /**
     * PairProvider entries kept in insertion order. addEntry appends to the list and clearEntries
     * empties it.
     */
    private final List entries = new ArrayList();
    private final ComponentBinder conflictBinder;
    private final ComponentBinder diffBinder;
    private final ConfirmableAction nextConflictAction;
    private final ConfirmableAction previousConflictAction;
    private final ConfirmableAction nextDiffAction;
    private final ConfirmableAction previousDiffAction;

    public RevisionFilterSource(final ThreeWayMergeView filterContext) {
        diffBinder = ComponentBinder.bind(new HitTestFactory(), filterContext.getLinker());
        nextDiffAction = ActionFactory5.createNextDiffAction(diffBinder);
        previousDiffAction = ActionFactory5.createPreviousDiffAction(diffBinder);
        conflictBinder = ComponentBinder.bind(this, filterContext.getLinker());
        nextConflictAction = conflictBinder.createFirstHandler();
        previousConflictAction = conflictBinder.createSecondHandler();
    }

    public RatioSpec findPrevious(FlaggedDocumentNode node, TextBlockRoot root, RevisionSelector bfFactory) {
        final int index = node.getIndex();

        // Scanning from the end returns the last entry whose second node lies before the index.
        // With entries ending at 3, 8 and 12 and index 10, the entry ending at 8 is returned.
        for (int i = entries.size() - 1; i >= 0; i--) {
            final PairProvider s = (PairProvider) entries.get(i);
            if (((FlaggedDocumentNode) s.getSecond()).getIndex() < index) {
                return s != null ? bfFactory.create(s) : null;
            }
        }
        // No entry qualifies, which includes an empty list.
        return null;
    }

    public RatioSpec findNext(FlaggedDocumentNode node, TextBlockRoot root, RevisionSelector bfFactory) {
        final int index = node.getIndex();

        for (final Object entry : entries) {
            final PairProvider s = (PairProvider) entry;
            // Compares each entry's first node, and an entry starting exactly at the index does
            // not count. With entries starting at 2, 9 and 15 and index 9, the entry starting at
            // 15 is returned.
            if (((FlaggedDocumentNode) s.getFirst()).getIndex() > index) {
                return s != null ? bfFactory.create(s) : null;
            }
        }
        return null;
    }

    public ConfirmableAction getNextDiffAction() {
        return nextDiffAction;
    }

    public ConfirmableAction getPreviousDiffAction() {
        return previousDiffAction;
    }

    public ConfirmableAction getNextConflictAction() {
        return nextConflictAction;
    }

    public ConfirmableAction getPreviousConflictAction() {
        return previousConflictAction;
    }

    public void addEntry(final PairProvider entry) {
        entries.add(entry);
    }

    public void clearEntries() {
        entries.clear();
    }

    public void reset() {
        // Must run on the event thread; both binders are reset diff first, then conflict.
        EdtCheck.assertEdt();
        diffBinder.reload();
        conflictBinder.reload();
    }

    public boolean hasEntries() {
        return entries.size() > 0;
    }

    /**
     * The DiffFactory overloads cast the node, so callers must pass a flagged node or get a
     * ClassCastException.
     */
    @Override
    public RatioSpec createDiff(TextBlockLine node, TextBlockRoot root, RevisionSelector factory) {
        return findNext((FlaggedDocumentNode) node, root, factory);
    }

    @Override
    public RatioSpec createMerge(TextBlockLine node, TextBlockRoot root, RevisionSelector factory) {
        return findPrevious((FlaggedDocumentNode) node, root, factory);
    }
}
