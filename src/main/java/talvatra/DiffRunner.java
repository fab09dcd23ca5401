/*
 * Background diff task for two line trees. execute copies both trees under their root locks,
 * computes the changed ranges and hands them to the sink, then groups them into blocks and, for
 * blocks whose sides have equal length, diffs each line pair within the line; both results reach
 * the sink in that order. The runner also serves as the cancellation check passed to every differ,
 * so cancel makes the next check throw.
 */
package talvatra;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class DiffRunner implements Task, MatchOptions {

    private final ListResultHandler sink;
    private final DualPaneController left;
    private final DiffAlgorithm matcher;

    private final boolean ignoreWhitespace;

    private boolean cancelled;

    /**
     * Only same-length ranges are paired line by line, and one match list is stored under both the
     * left and the right line so either side can find its in-line changes. Example: left 10..12
     * and right 20..22 give sizes 3 and 3 and the pairs (10,20), (11,21), (12,22).
     */
    public static Map buildMatchMap(final List ranges, final EntryList leftLines, final EntryList rightLines, final DiffAlgorithm matcher, final MatchOptions parent) throws CancelException {
        final Map result = new HashMap();
        for (final Iterator it = ranges.iterator(); it.hasNext();) {
            final LineRange range = (LineRange) it.next();
            if (!range.isSameLength()) {
                continue;
            }

            pairRanges(result, leftLines, rightLines, range.getStartLeft(), range.getStartRight(), range.getEndLeft() - range.getStartLeft() + 1, range.getEndRight() - range.getStartRight() + 1, matcher, parent);
        }
        return result;
    }

    public DiffRunner(final ListResultHandler sink, final DualPaneController left, final boolean ignoreWhitespace, final DiffAlgorithm matcher) {
        this.sink = sink;
        this.left = left;
        this.ignoreWhitespace = ignoreWhitespace;
        this.matcher = matcher;
    }

    public void refresh() throws CancelException {
        // The differs call this while working; throwing CancelException here is how cancel stops a
        // running diff.
        if (this.cancelled) {
            throw new CancelException();
        }
    }

    public void execute() throws CancelException {
        LineComparator lineComparator;
        // Holds the left root's monitor, then the right root's, while the lines and their
        // positions are copied, so the comparator works from one consistent snapshot; code taking
        // both locks must use the same order to avoid deadlock.
        synchronized (this.left.getLeftTree().getRoot()) {
            synchronized (this.left.getRightTree().getRoot()) {
                final EntryList leftLines = new EntryList(this.left.getLeftTree());
                final EntryList rightLines = new EntryList(this.left.getRightTree());

                final int ignoreCount = this.left.getListeners().getIdCount();
                lineComparator = new LineComparator(ignoreCount, lineNumbers(leftLines), lineNumbers(rightLines), leftLines, rightLines);
            }
        }

        final SequenceDiffer differ = new SequenceDiffer(lineComparator, this.ignoreWhitespace, this);
        final List changes = differ.computeChanges();
        // The raw changes are delivered before the block and in-line pass, so a cancel during that
        // pass still leaves this first result with the sink.
        this.sink.handleResult(changes, this);

        final PathMatcher matcher = this.matcher.getMatcher();
        final DiffBlockBuilder groupBuilder = new DiffBlockBuilder(lineComparator, changes, new HashSet(), matcher, this);
        final List blocks = groupBuilder.computeBlocks();
        this.sink.handleResultWithMap(blocks, buildMatchMap(blocks, lineComparator.getLeftSource(), lineComparator.getRightSource(), this.matcher, this), this);
    }

    public void cancel() {
        this.cancelled = true;
    }

    private static void pairRanges(final Map result, final EntryList leftLines, final EntryList rightLines,
                                   final int leftLine, final int rightLine, final int leftRangeSize, final int rightRangeSize, final DiffAlgorithm matcher,
                                   final MatchOptions parent) throws CancelException {
        // The sizes must match; buildMatchMap only passes ranges it has checked as same length.
        Guard.checkCondition(leftRangeSize == rightRangeSize);
        for (int i = 0; i < leftRangeSize; i++) {
            final TextBlockLine leftLine2 = leftLines.getItem(leftLine + i);
            final TextBlockLine rightLine2 = rightLines.getItem(rightLine + i);

            final List matchResult = matcher.diff(leftLine2.getText(), rightLine2.getText(), parent);
            result.put(leftLine2, matchResult);
            result.put(rightLine2, matchResult);
        }
    }

    /**
     * Collects each line's original position; every item must be a FileItem with a position of at
     * least zero, otherwise the guard fails.
     */
    private static synchronized int[] lineNumbers(final EntryList lines) {
        final int result[] = new int[lines.size()];
        for (int i = 0; i < result.length; i++) {
            final FileItem source = (FileItem) lines.getItem(i);
            final int lineNumber = source.getPosition();
            Guard.checkCondition(lineNumber >= 0);
            result[i] = lineNumber;
        }
        return result;
    }

}
