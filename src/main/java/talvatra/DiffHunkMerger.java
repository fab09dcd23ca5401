/*
 * Normalizes a list of DiffBlock hunks, each an inclusive line range in side A and side B, ordered
 * and non-overlapping on both sides. mergeAll first fuses hunks that touch on both sides. It then
 * slides each hunk up toward its predecessor, and afterwards down toward its successor, using the
 * matcher to confirm that the shifted lines are equal. A hunk is merged into its neighbour when
 * the slide makes them touch, and blocks and list are edited in place.
 */
package talvatra;

import java.util.List;

public class DiffHunkMerger
{
    public static void mergeAdjacent(List list)
    {
        DiffBlock cur = null;
        int i = 0;
        while (i < list.size()) {
            DiffBlock block = (DiffBlock)list.get(i);
            if (cur == null) {
                cur = block; i++;
                continue;
            }
            Guard.checkCondition(cur.getEndA() < block.getStartA());
            Guard.checkCondition(cur.getEndB() < block.getStartB());
            if (cur.getEndA() + 1 != block.getStartA()) {
                Guard.checkCondition(cur.getEndB() != block.getStartB() + 1);
                cur = block; i++;
                continue;
            }
            if (cur.getEndB() + 1 != block.getStartB()) {
                Guard.checkCondition(cur.getEndA() != block.getStartA() + 1);
                cur = block; i++;
                continue;
            }
            // Touching means end + 1 == start on both sides; e.g. A 2..4, B 3..5 followed by A
            // 5..6, B 6..8 becomes A 2..6, B 3..8, and i is not advanced so the grown hunk is
            // compared with its new neighbour.
            cur.setEndA(block.getEndA());
            cur.setEndB(block.getEndB());
            list.remove(i);
        }
    }

    private final IntRangeChecker limits;
    private final SequenceComparator matcher;

    public DiffHunkMerger(IntRangeChecker limits, SequenceComparator matcher0)
    {
        Guard.requireNonNull(limits);
        Guard.requireNonNull(matcher0);
        this.limits = limits;
        matcher = matcher0;
    }

    public void mergeAll(List list)
        throws CancelException
    {
        if (list.isEmpty()) {
            return;
        }
        mergeAdjacent(list);
        int i = 0;
        while (i < list.size()) {
            // With true, slideUp reports true only after removing the hunk at i, so i stays put to
            // look at the hunk that moved into that slot.
            if (slideUp(list, i, true)) {
                continue;
            }
            i++;
        }
        i = 0;
        while (i < list.size()) {
            // slideDown returns true only when it removed the hunk at i, so the same index is
            // checked again.
            if (slideDown(list, i)) continue;
            i++;
        }
    }

    public boolean slideUp(List list, int index, boolean sameLengthsOnly)
        throws CancelException
    {
        if (index == 0) {
            return false;
        }
        DiffBlock prev = (DiffBlock)list.get(index - 1);
        DiffBlock block = (DiffBlock)list.get(index);
        // These hold the previous hunk's last A line and last B line.
        int startA1 = prev.getEndA();
        int endA1 = prev.getEndB();
        int startA2 = block.getStartA();
        int endA2 = block.getEndA();
        int startB2 = block.getStartB();
        int endB2 = block.getEndB();
        Guard.checkCondition(startA2 > startA1);
        Guard.checkCondition(startB2 > endA1);
        Guard.checkCondition((startA2 <= endA2) || (startB2 <= endB2));
        // Only when the gap above the hunk has the same size in A and B can a slide reach the
        // previous hunk on both sides at once; e.g. ends 4 and 7 with starts 8 and 11 give gaps of
        // 4 and 4.
        if (startA2 - startA1 != startB2 - endA1) {
            return false;
        }
        // Each step moves the hunk up one line while the line just above its start equals its last
        // line in every non-empty side; an empty side (start > end) needs no check.
        while (startA2 > startA1 + 1 && ((startA2 > endA2) || matcher.originalEquals(startA2 - 1, endA2))
                && ((startB2 > endB2) || matcher.modifiedEquals(startB2 - 1, endB2))) {
            startA2--; endA2--;
            startB2--; endB2--;
        }
        // Not yet touching the previous hunk: with the flag set, the slide is discarded and the
        // block keeps its old range; otherwise the shifted range is stored.
        if (startA2 > startA1 + 1) {
            if (sameLengthsOnly) return false;
            block.setStartA(startA2); block.setEndA(endA2); block.setStartB(startB2); block.setEndB(endB2);
        } else {
            // Touching: the previous hunk absorbs the block's lengths and the block is removed.
            prev.setEndA(prev.getEndA() + (endA2 - startA2 + 1));
            prev.setEndB(prev.getEndB() + (endB2 - startB2 + 1));
            list.remove(index);
        }
        return true;
    }

    public boolean slideDown(List diffList, int hunkIndex)
            throws CancelException
    {
        DiffBlock next = (hunkIndex < diffList.size() - 1) ? (DiffBlock)diffList.get(hunkIndex + 1) : null;
        DiffBlock curHunk = (DiffBlock)diffList.get(hunkIndex);
        // The last hunk is bounded by the limits' min for A and max for B instead of by a
        // following hunk.
        int endA = (next != null) ? next.getStartA() : limits.getMin();
        int endB = (next != null) ? next.getStartB() : limits.getMax();
        int startA = curHunk.getStartA();
        int endA2 = curHunk.getEndA();
        int startB = curHunk.getStartB();
        int endB2 = curHunk.getEndB();
        Guard.checkCondition(endA2 < endA);
        Guard.checkCondition(endB2 < endB);
        Guard.checkCondition((startA <= endA2) || (startB <= endB2));
        // Shifts down while both ends stay at least one line before the bound and each non-empty
        // side's first line equals the line after its end.
        while ((endA2 < endA - 1) && (endB2 < endB - 1) && ((startA > endA2) || matcher.originalEquals(startA, endA2 + 1)) && (startB > endB2 || matcher.modifiedEquals(startB, endB2 + 1))) {
            endA2++; endB2++;
            startA++; startB++;
        }
        // Reaching the next hunk on both sides merges into it by moving its start back by this
        // hunk's lengths.
        if ((next != null) && (endA2 == endA - 1) && (endB2 == endB - 1)) {
            next.setStartA(next.getStartA() - (endA2 - startA + 1));
            next.setStartB(next.getStartB() - (endB2 - startB + 1));
            diffList.remove(hunkIndex);
            return true;
        } else {
            curHunk.setStartA(startA); curHunk.setEndA(endA2); curHunk.setStartB(startB); curHunk.setEndB(endB2);
            return false;
        }
    }

    public void merge(List list)
        throws CancelException
    {
        mergeAll(list);
    }
}
