/*
 * Classifies a three-way merge of left, right and ancestor documents, marking every node in each
 * view. process diffs the left nodes against the right nodes into ordered segments and walks them
 * in order. Before each segment, and once after the last one, flushGap gives any unmarked run of
 * nodes an EQUAL mark. Each segment gets an ancestor MergeSelection and left and right MergeSide
 * marks, linked to each other, carrying a status from computeRange and computeSideRange. Finally
 * each node receives its overlap list. The three range lists are cleared at the start of every
 * call and passed to every mark created.
 */
package talvatra;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class MergeRangeProcessor {

    private final OrderedItemList leftRange;
    private final OrderedItemList rightRange;
    private final OrderedItemList ancestorRange;
    private final SvnDocument leftSource;
    private final SvnDocument rightSource;
    private final SvnDocument ancestorSource;
    private final ChangeAware options;

    public MergeRangeProcessor(SvnDocument left, OrderedItemList leftRange,
            SvnDocument right, OrderedItemList rightRange, SvnDocument ancestor,
            OrderedItemList ancestorRange, ChangeAware options) {
        this.leftRange = leftRange;
        this.rightRange = rightRange;
        this.ancestorRange = ancestorRange;

        this.leftSource = left;
        this.rightSource = right;
        this.ancestorSource = ancestor;

        this.options = options;
    }

    /**
     * Segments must come in ascending order with indexes valid for the three views, and every view
     * item must be a FlaggedDocumentNode.
     */
    public void process(List leftNodes, List rightNodes, Map leftOverlap,
            Map rightOverlap, List leftIndex, List rightIndex) {
        EntryList leftView = new EntryList(this.leftSource);
        EntryList rightView = new EntryList(this.rightSource);
        EntryList baseView = new EntryList(this.ancestorSource);

        this.leftRange.clear();
        this.rightRange.clear();
        this.ancestorRange.clear();

        List diffs = SegmentDiffer.diffSegments(leftNodes, rightNodes);
        // Starting at -1 means a first segment at index 0 leaves no gap to flush.
        int lastLeft = -1;
        int lastAncestor = -1;
        int lastRight = -1;

        RevisionRangeComparator comparer = new RevisionRangeComparator(leftView,
            rightView, this.options);
        RangeOverlapChecker leftChecker = new RangeOverlapChecker(leftIndex,
            this.options.hasChanges());
        RangeOverlapChecker rightChecker = new RangeOverlapChecker(rightIndex,
            this.options.hasChanges());

        for (Iterator itorDiffs = diffs.iterator(); itorDiffs.hasNext();) {
            DiffSegment next = (DiffSegment) itorDiffs.next();
            flushGap(next.getLeftStart(), next.getAncestorStart(), next.getRightStart(),
                lastLeft, lastAncestor, lastRight, leftView, baseView, rightView);

            // True only when both overlap checkers accept their side's range; it selects the
            // EQUAL_BASE variants of the statuses.
            boolean boundsOK = isUnchanged(next, leftChecker, rightChecker);
            // Only compared when both sides have a range; otherwise it is false.
            boolean rangesEqual = next.hasLeft() && next.hasRight()
                && comparer.rangesMatch(next.getLeftStart(), next.getLeftEnd(),
                    next.getRightStart(), next.getRightEnd());

            MergeSelection ancestorMark = new MergeSelection(this.ancestorRange,
                    computeRange(next, boundsOK, rangesEqual));
            // Bounds are inclusive, and an empty range such as start 5, end 4 marks no node.
            for (int i = next.getAncestorStart(); i <= next.getAncestorEnd(); i++) {
                FlaggedDocumentNode node = (FlaggedDocumentNode) baseView.getItem(i);
                node.setSelection(ancestorMark);
            }
            // The next gap on this side begins right after this end.
            lastAncestor = next.getAncestorEnd();

            MergeSide leftMark = new MergeSide(this.leftRange, computeSideRange(next, true,
                boundsOK, rangesEqual));
            // Each side mark is attached to the ancestor mark; the ancestor gets both sides
            // through setEndpoints once they exist.
            leftMark.attach(ancestorMark);
            for (int i = next.getLeftStart(); i <= next.getLeftEnd(); i++) {
                FlaggedDocumentNode node = (FlaggedDocumentNode) leftView.getItem(i);
                node.setSelection(leftMark);
            }
            lastLeft = next.getLeftEnd();

            MergeSide rightMark = new MergeSide(this.rightRange, computeSideRange(next, false,
                boundsOK, rangesEqual));
            rightMark.attach(ancestorMark);
            for (int i = next.getRightStart(); i <= next.getRightEnd(); i++) {
                FlaggedDocumentNode node = (FlaggedDocumentNode) rightView.getItem(i);
                node.setSelection(rightMark);
            }
            lastRight = next.getRightEnd();
            ancestorMark.setEndpoints(leftMark, rightMark);
        }

        // View sizes act as the next start, so trailing nodes are flushed. E.g. left size 10 with
        // lastLeft 7 marks nodes 8 and 9 as EQUAL.
        flushGap(leftView.size(), baseView.size(), rightView.size(), lastLeft,
            lastAncestor, lastRight, leftView, baseView, rightView);

        // Side views read only their own overlap map; the ancestor view consults both maps.
        applyRanges(leftView, leftOverlap, null);
        applyRanges(rightView, rightOverlap, null);
        applyRanges(baseView, leftOverlap, rightOverlap);
    }

    /**
     * Runs only when at least one side has a gap. E.g. lastLeft 3 and nextLeft 6 mark nodes 4 and
     * 5. All three marks are still created and linked, even for sides with no gap.
     */
    private void flushGap(int nextLeft, int nextAncestor, int nextRight,
            int lastLeft, int lastAncestor, int lastRight, EntryList leftView,
            EntryList baseView, EntryList rightView) {
        if (nextLeft > lastLeft + 1 || nextRight > lastRight + 1
            || nextAncestor > lastAncestor + 1) {
            MergeSelection ancestorMark = new MergeSelection(this.ancestorRange, ItemStatus.EQUAL);
            for (int i = lastAncestor + 1; i < nextAncestor; i++) {
                FlaggedDocumentNode node = (FlaggedDocumentNode) baseView.getItem(i);
                node.setSelection(ancestorMark);
            }

            MergeSide leftMark = new MergeSide(this.leftRange, ItemStatus.EQUAL);
            for (int i = lastLeft + 1; i < nextLeft; i++) {
                FlaggedDocumentNode node = (FlaggedDocumentNode) leftView.getItem(i);
                node.setSelection(leftMark);
            }

            MergeSide rightMark = new MergeSide(this.rightRange, ItemStatus.EQUAL);
            for (int i = lastRight + 1; i < nextRight; i++) {
                FlaggedDocumentNode node = (FlaggedDocumentNode) rightView.getItem(i);
                node.setSelection(rightMark);
            }
            ancestorMark.setEndpoints(leftMark, rightMark);

            leftMark.attach(ancestorMark);
            rightMark.attach(ancestorMark);
        }
    }

    /**
     * Returns true only when both the left and the right range are accepted by their checker.
     */
    private static boolean isUnchanged(DiffSegment entry, RangeOverlapChecker oldChecker,
            RangeOverlapChecker newChecker) {
        if (!oldChecker.isAvailable(entry.getLeftStart(), entry.getLeftEnd())) {
            return false;
        }

        if (!newChecker.isAvailable(entry.getRightStart(), entry.getRightEnd())) {
            return false;
        }
        return true;
    }

    /**
     * If both sides have ranges, equal ones are classified from the left range against the
     * ancestor and unequal ones are CONFLICTED. A single side is classified against the ancestor,
     * and a segment with neither side stays EQUAL.
     */
    private static ItemStatus computeRange(DiffSegment entry, boolean boundsOK,
            boolean rangesEqual) {
        ItemStatus range = ItemStatus.EQUAL;
        if (entry.hasLeft() && entry.hasRight()) {
            if (rangesEqual) {
                range = classifyRange(entry.getLeftStart(), entry.getLeftEnd(),
                    entry.getAncestorStart(), entry.getAncestorEnd(), boundsOK);
            } else {
                range = ItemStatus.CONFLICTED;
            }
        } else if (entry.hasLeft()) {
            range = classifyRange(entry.getLeftStart(), entry.getLeftEnd(),
                entry.getAncestorStart(), entry.getAncestorEnd(), boundsOK);
        } else if (entry.hasRight()) {
            range = classifyRange(entry.getRightStart(), entry.getRightEnd(),
                entry.getAncestorStart(), entry.getAncestorEnd(), boundsOK);
        }
        return range;
    }

    /**
     * A side with no range is EQUAL; otherwise it gets the inverse of the ancestor status. E.g.
     * left 2..4 against an empty ancestor range 5..4, no right side, and boundsOK false gives
     * ADDED for the ancestor, REMOVED for the left side and EQUAL for the right side.
     */
    private static ItemStatus computeSideRange(DiffSegment entry, boolean leftSide,
            boolean boundsOK, boolean rangesEqual) {
        if (leftSide) {
            if (!entry.hasLeft()) {
                return ItemStatus.EQUAL;
            }
        } else {
            if (!entry.hasRight()) {
                return ItemStatus.EQUAL;
            }
        }

        // This call is reached only when the side exists, so computeRange returns a non-EQUAL
        // status here and invertRange does not throw.
        return invertRange(computeRange(entry, boundsOK, rangesEqual));
    }

    private static ItemStatus classifyRange(int start, int end, int ancestorStart,
            int ancestorEnd, boolean isEqual) {
        // An empty side range is checked first, so if both ranges are empty the result is a
        // REMOVED variant.
        if (start > end) {
            return isEqual ? ItemStatus.REMOVED_EQUAL_BASE : ItemStatus.REMOVED;
        }
        if (ancestorStart > ancestorEnd) {
            return isEqual ? ItemStatus.ADDED_EQUAL_BASE : ItemStatus.ADDED;
        }
        return isEqual ? ItemStatus.CHANGED_EQUAL_BASE : ItemStatus.CHANGED;
    }

    /**
     * Swaps ADDED and REMOVED, keeping the EQUAL_BASE variant, and returns CHANGED and CONFLICTED
     * unchanged; any other status, such as EQUAL, throws.
     */
    private static ItemStatus invertRange(ItemStatus range) {
        if (range == ItemStatus.ADDED) {
            return ItemStatus.REMOVED;
        }
        if (range == ItemStatus.ADDED_EQUAL_BASE) {
            return ItemStatus.REMOVED_EQUAL_BASE;
        }
        if (range == ItemStatus.REMOVED) {
            return ItemStatus.ADDED;
        }
        if (range == ItemStatus.REMOVED_EQUAL_BASE) {
            return ItemStatus.ADDED_EQUAL_BASE;
        }
        if (range == ItemStatus.CHANGED) {
            return ItemStatus.CHANGED;
        }
        if (range == ItemStatus.CHANGED_EQUAL_BASE) {
            return ItemStatus.CHANGED_EQUAL_BASE;
        }
        if (range == ItemStatus.CONFLICTED) {
            return ItemStatus.CONFLICTED;
        }
        throw new UnexpectedStateException();
    }

    private static void applyRanges(EntryList view, Map leftOverlap,
            Map rightOverlap) {
        for (Iterator itorView = view.iterator(); itorView.hasNext();) {
            FlaggedDocumentNode node = (FlaggedDocumentNode) itorView.next();
            List leftRanges = (leftOverlap != null ? ((List) leftOverlap.get(node))
                : null);
            List rightRanges = (rightOverlap != null ? ((List) rightOverlap.get(node))
                : null);

            // A node gets the left list when only the left map has one for it, otherwise the right
            // list whenever a right map was given. E.g. an ancestor node listed in both maps ends
            // with null.
            if (leftRanges != null && rightRanges == null) {
                node.setItems(leftRanges);
            } else if (leftRanges == null && rightOverlap != null) {
                node.setItems(rightRanges);
            } else {
                node.setItems((List) null);
            }
        }
    }
}
