/*
 * Compares a first and a second revision, each against a third, plus optional extra line
 * sequences, and delivers the results to an EntryCollector in two rounds. Under all three revision
 * locks, node positions are copied into int arrays and the comparison models are built. Diffing
 * runs after the locks are released. SequenceDiffer's line ranges are merged by mergeRanges around
 * runs of flagged right-side nodes; DiffBlockBuilder and DiffRunner then derive blocks and match
 * maps. The instance passes itself as the cancellation check, and refresh throws once cancel has
 * been called.
 */
package talvatra;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DiffComputation implements Task, MatchOptions {
    private final ComparisonModel context;
    private final ItemsListener progressReporter;
    private final EntryCollector resultSink;
    private final DiffAlgorithm repositoryProvider;
    private final boolean detailed;

    /**
     * Set by cancel and checked by refresh; nothing resets it, so a cancelled instance stays
     * cancelled.
     */
    private boolean cancelled;

    public DiffComputation(ComparisonModel context, ItemsListener progressListener, EntryCollector resultHandler, DiffAlgorithm repository, boolean detailed) {
        this.context = context;
        progressReporter = progressListener;
        resultSink = resultHandler;
        repositoryProvider = repository;
        this.detailed = detailed;
    }

    public void execute() throws CancelException {
        LineComparisonModel leftDiff;
        LineComparisonModel rightDiff;
        LineSequence extraSide1 = null;
        LineSequence extraSide2 = null;

        // The locks nest in the fixed order first, second, third, and all reading of the documents
        // happens inside them.
        synchronized (context.getFirstRevision().getLock()) {
            synchronized (context.getSecondRevision().getLock()) {
                synchronized (context.getThirdRevision().getLock()) {
                    // Read under the locks and used as the bound for both extra sequences.
                    final int charCountMax = context.getCache().getIdCount();

                    // Progress items are the children of the third revision's root; notifyChanged
                    // is sent only after the locks are released.
                    progressReporter.setItems(context.getThirdRevision().getRoot().getChildList());

                    // build the diff
                    leftDiff = buildComparison(context.getFirstRevision(), context.getThirdRevision());
                    // Both sides are compared against the third revision, which is the right side
                    // of each model.
                    rightDiff = buildComparison(context.getSecondRevision(), context.getThirdRevision());

                    if (context.getExtra() != null) {
                        extraSide1 = buildSide(context.getExtra(), context.getFirstRevision(), charCountMax);
                        extraSide2 = buildSide(context.getExtra(), context.getSecondRevision(), charCountMax);
                    }
                }
            }
        }
        progressReporter.notifyChanged();

        final Set ranges = new HashSet();
        // Each side has its own set of merged chunks, which mergeRanges fills and the matching
        // DiffBlockBuilder later receives.
        final List lines1 = mergeRanges(new SequenceDiffer(leftDiff, detailed, this).computeChanges(), leftDiff, ranges);
        final Set ranges2 = new HashSet();
        final List lines2 = mergeRanges(new SequenceDiffer(rightDiff, detailed, this).computeChanges(), rightDiff, ranges2);
        // Extra sequences are diffed without merging and stay null when there is no extra input.
        final List region1 = extraSide1 != null ? new SequenceDiffer(extraSide1, detailed, this).computeChanges() : null;
        final List region2 = extraSide2 != null ? new SequenceDiffer(extraSide2, detailed, this).computeChanges() : null;

        // First delivery: the merged line ranges, sent before block building starts.
        resultSink.collect(lines1, lines2, region1, region2, this);

        // build the matchings
        final PathMatcher matcher = repositoryProvider.getMatcher();
        final List blocks1 = new DiffBlockBuilder(leftDiff, lines1, ranges, matcher, this).computeBlocks();
        final Map matchings1 = DiffRunner.buildMatchMap(blocks1, leftDiff.getLeftItems(), leftDiff.getRightItems(), repositoryProvider, this);

        final List blocks2 = new DiffBlockBuilder(rightDiff, lines2, ranges2, matcher, this).computeBlocks();
        final Map matchings2 = DiffRunner.buildMatchMap(blocks2, rightDiff.getLeftItems(), rightDiff.getRightItems(), repositoryProvider, this);
        // Second delivery: blocks and match maps for both sides, with the same extra regions.
        resultSink.collect(blocks1, blocks2, region1, region2, matchings1, matchings2, this);
    }

    /**
     * Throws if the compare operation has been cancelled.
     */
    public void refresh() throws CancelException {
        if (cancelled) {
            throw new CancelException();
        }
    }

    /**
     * Cancels the compare operation.
     */
    public void cancel() {
        cancelled = true;
    }

    private static LineComparisonModel buildComparison(SvnDocument session, SvnDocument readRange) {
        final EntryList entriesSession = new EntryList(session);
        final EntryList entriesRange = new EntryList(readRange);

        final int[] sessionTypes = toIndexes(entriesSession);
        final int[] readRangeTypes = toIndexes(entriesRange);

        return new LineComparisonModel(sessionTypes, readRangeTypes, entriesSession, entriesRange);
    }

    private static LineSequence buildSide(ListAccumulator ranges, SvnDocument document, int charCountMax) {
        final List range = ranges.getItems();
        final EntryList list = new EntryList(document);

        final int[] types = toIndexes(list);
        final int[] lineNumbers = toIdArray(range);

        return new LineSequence(types, lineNumbers, list, range, charCountMax);
    }

    private static int[] toIndexes(EntryList entries) {
        final int[] types = new int[entries.size()];
        for (int i = 0; i < entries.size(); i++) {
            // A negative position fails the check; positions become the integer sequence that gets
            // diffed.
            final int index = ((FlaggedDocumentNode) entries.getItem(i)).getPosition();
            Guard.checkCondition(index >= 0);
            types[i] = index;
        }
        return types;
    }

    private static int[] toIdArray(List ranges) {
        final int[] lineNumbers = new int[ranges.size()];
        for (int i = 0; i < ranges.size(); i++) {
            final int lineNumber = ((NewlineTerminatedLine) ranges.get(i)).getPosition();
            Guard.checkCondition(lineNumber >= 0);
            lineNumbers[i] = lineNumber;
        }
        return lineNumbers;
    }

    /**
     * Returns the same list when it is empty; otherwise ranges near a run of flagged right rows
     * are collapsed into one chunk spanning them, and other ranges are copied. Example: 10 right
     * rows, rows 4 and 5 flagged, ranges A(right 0..2), B(4..4), C(5..6), D(7..8). A is copied, B
     * and C become one chunk from B's starts to C's ends, and D is copied. The chunk is recorded
     * in modifiedRanges.
     */
    private static List mergeRanges(List lineRanges, LineComparisonModel comparison, Set modifiedRanges) {
        if (lineRanges.isEmpty()) {
            return lineRanges;
        }

        int i = 0;
        int j = 0;

        final List reducedRanges = new ArrayList();

        while (true) {
            // Scans from j for the next flagged row; with no flagged row left it ends on the last
            // row, and it stays -1 only when no rows remain.
            int lastChangedRightLine = -1;
            for (; j < comparison.getHeight(); j++) {
                lastChangedRightLine = j;
                if (((FlaggedDocumentNode) comparison.getRightItems().getItem(j)).isFlagged()) {
                    break;
                }
            }

            // add all ranges up to the nearest modified range (or to the end of the ranges, depending of what comes first)
            for (; i < lineRanges.size(); i++) {
                final LineRange none = (LineRange) lineRanges.get(i);
                // Copies ranges that end on the right before that row; the first one reaching it
                // stops the copy.
                if (lastChangedRightLine != -1 && none.getEndRight() >= lastChangedRightLine) {
                    break;
                }
                reducedRanges.add(lineRanges.get(i));
            }

            // Ends once no rows are left to scan or every range has been handled.
            if (lastChangedRightLine == -1 || i == lineRanges.size()) {
                return reducedRanges;
            }

            // now there is at least one location modified

            for (; j < comparison.getHeight(); j++) {
                // Extends lastChangedRightLine over the run of consecutive flagged rows.
                if (!((FlaggedDocumentNode) comparison.getRightItems().getItem(j)).isFlagged()) {
                    break;
                }
                lastChangedRightLine = j;
            }

            final int firstModifiedRange = i;
            LineRange first = (LineRange) lineRanges.get(i);
            int firstAddedLineLeft = first.getStartLeft();
            int firstAddedLineRight = first.getStartRight();

            for (; i < lineRanges.size(); i++) {
                LineRange item = (LineRange) lineRanges.get(i);
                // Takes every range that starts on the right within the run; in the example, B (4)
                // and C (5) qualify, and D (7) ends the loop.
                if (item.getStartRight() > lastChangedRightLine) {
                    break;
                }
            }

            // the last added range
            int lastRangeModified = i > firstModifiedRange ? i - 1 : i;
            // If the first range already starts after the run, i has not advanced, and the chunk
            // has exactly that range's bounds.
            final LineRange last = (LineRange) lineRanges.get(lastRangeModified);
            int lastRemovedLineLeft = last.getEndLeft();
            int lastRemovedLineRight = last.getEndRight();

            LineRange chunk = new LineRange(firstAddedLineLeft, lastRemovedLineLeft,
                    firstAddedLineRight, lastRemovedLineRight, false);
            reducedRanges.add(chunk);
            modifiedRanges.add(chunk);

            // Continues after the last merged range; j stays where the flagged run ended.
            i = lastRangeModified + 1;
        }
    }
}
