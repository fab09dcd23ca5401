/*
 * Splits each LineRange block of a diff into finer hunks found by a HunkFinderChain, then joins
 * neighbouring results. computeBlocks first counts over-long lines across all blocks and, above a
 * configured limit, returns the input list itself. Otherwise every valid, non-ignored block is
 * handed to the comparer as a RowSource, its hunks are shifted by the block's start offsets and
 * collected, while invalid or ignored blocks are kept whole with isSameLength false. mergeAdjacent
 * then joins touching ranges that share isSameLength.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Builds finer blocks out of the block List passed to the constructor.
 */
public final class DiffBlockBuilder {
    /**
     * Both limits are read once from Settings, defaulting to 512 and 10; a line counts as long
     * only when strictly longer than MAX_LINE_LENGTH.
     */
    private static final int MAX_LINE_LENGTH = Settings.getInt("sc.compare.inner-line.maximum-line-length", new Integer(512));
    private static final int MAX_LONG_LINE_COUNT = Settings.getInt("sc.compare.inner-line.maximum-long-line-count", new Integer(10));

    private final HunkFinderChain lineComparer;
    private final IndexedLabelProvider oldLines;
    private final List blocks;
    private final Set ignored;

    public DiffBlockBuilder(IndexedLabelProvider oldLines, List blocks, Set ignored, PathMatcher syntax, MatchOptions handle) {
        this.ignored = ignored;
        this.lineComparer = new HunkFinderChain(syntax, handle);
        this.oldLines = oldLines;
        this.blocks = blocks;
    }

    public List computeBlocks()
            throws CancelException {
        int longLineCount = 0;
        for (Iterator i = blocks.iterator(); i.hasNext();) {
            LineRange block = (LineRange) i.next();
            RowSource model = new RowSource(oldLines, block);
            longLineCount += countLongLines(model);
        }

        // Strictly greater: with the default 10, exactly 10 long lines still allows refinement,
        // while 11 returns the unrefined list object passed to the constructor.
        if (longLineCount > MAX_LONG_LINE_COUNT) {
            return blocks;
        }

        List finerBlocks = new ArrayList();
        for (Iterator i = blocks.iterator(); i.hasNext();) {
            LineRange block = (LineRange) i.next();
            RowSource model = new RowSource(oldLines, block);

            if (!isValidBlock(block) || ignored.contains(block)) {
                finerBlocks.add(new LineRange(block.getStartLeft(), block.getEndLeft(), block.getStartRight(), block.getEndRight(), false));
                continue;
            }
            List candidate = lineComparer.findHunks(model);
            // Each hunk is moved by the block's left and right start so its positions line up with
            // the block within the whole text.
            shiftBlocks(candidate, block.getStartLeft(), block.getStartRight());
            finerBlocks.addAll(candidate);
        }
        return mergeAdjacent(finerBlocks);
    }

    // helper methods

    private static void shiftBlocks(final List blocks, int delta1, int delta2) {
        for (Iterator i = blocks.iterator(); i.hasNext();) {
            LineRange block = (LineRange) i.next();
            block.shift(delta1, delta2);
        }
    }

    /**
     * A side passes when its end is not before its start, so a difference of 0 still counts as
     * valid.
     */
    private static boolean isValidBlock(LineRange block) {
        return block.getEndLeft() - block.getStartLeft() >= 0 && block.getEndRight() - block.getStartRight() >= 0;
    }

    /**
     * One pass that keeps the last range emitted in current, so a run of touching ranges keeps
     * widening that one entry.
     */
    private static List mergeAdjacent(List blocks) {
        List result = new ArrayList();
        LineRange current = null;
        for (Iterator i = blocks.iterator(); i.hasNext();) {
            LineRange block = (LineRange) i.next();
            if (current == null) {
                current = block;
                result.add(block);
                continue;
            }

            // Touching means both sides continue directly: current 3..5/7..9 and block 6..8/10..12
            // with equal isSameLength become 3..8/7..12, replacing the last list entry.
            if (current.isSameLength() == block.isSameLength() && current.getEndLeft() + 1 == block.getStartLeft() && current.getEndRight() + 1 == block.getStartRight()) {
                result.remove(result.size() - 1);
                current = new LineRange(current.getStartLeft(), block.getEndLeft(), current.getStartRight(), block.getEndRight(), block.isSameLength());
                result.add(current);
                continue;
            }
            current = block;
            result.add(current);
        }
        return result;
    }

    /**
     * Old and new sides are both counted, so a long line present on each side counts twice.
     */
    private static int countLongLines(final RowSource model) {
        int longLineCount = 0;
        for (int i = 0; i < model.getOldLineCount(); i++) {
            if (model.getOldLine(i).length() > MAX_LINE_LENGTH) {
                longLineCount++;
            }
        }
        for (int i = 0; i < model.getNewLineCount(); i++) {
            if (model.getNewLine(i).length() > MAX_LINE_LENGTH) {
                longLineCount++;
            }
        }
        return longLineCount;
    }
}
