/*
 * Consumes LineRange blocks front to back and maps right-side lines onto left-side lines. The
 * current block's left bounds are in currentStart and currentEnd, and its right bounds in
 * currentLimit and currentTotal. previousEnd and previousTotal keep the ends of the block before
 * it.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

/**
 * Walks a list of LineRange values in order. Once the list is exhausted, every current field
 * becomes Integer.MAX_VALUE, which hasMore treats as the end.
 */
final class RangeCursor {
    private final List pending;
    private int currentStart = -1;
    private int currentEnd = -1;
    private int currentLimit = -1;
    private int currentTotal = -1;
    private int previousEnd;
    private int previousTotal;

    public RangeCursor(List ranges) {
        super();
        // The list is copied because advance removes entries from it.
        pending = new ArrayList(ranges);
        advance();
    }

    public boolean hasMore() {
        return currentLimit < Integer.MAX_VALUE;
    }

    public int getStart() {
        return currentStart;
    }

    public int getEnd() {
        return currentLimit;
    }

    public int getLimit() {
        return currentTotal;
    }

    public int nextStart(int currentLimit) {
        Guard.checkCondition(currentLimit <= currentTotal);
        Guard.checkCondition(currentLimit - this.currentLimit + 1 >= 0);
        
        // For a block with left 10..19 and right 20..29, nextStart(24) gives count 10 - 5 = 5 and
        // result 14, and the block then starts at left 15, right 25. nextStart(29) returns 19 and
        // loads the next block.
        final int count = currentEnd - currentStart + 1 - (currentTotal - currentLimit);
        final int result = Math.max(currentStart + count - 1, currentStart - 1);

        if (currentTotal >= currentLimit + 1) {
            currentStart = result + 1;
            this.currentLimit = currentLimit + 1;
        }
        else {
            advance();
        }

        return result;
    }

    public int lineAt(int line) {
        Guard.checkCondition(line <= currentLimit);
        Guard.checkCondition(line > previousTotal);

        if (currentStart == Integer.MAX_VALUE || currentLimit == Integer.MAX_VALUE) {
            return previousEnd + (line - previousTotal);
        }

        return Math.max(previousEnd + 1, currentStart - (currentLimit - line));
    }

    public int mapRange(int a, int n) {
        Guard.checkCondition(a + n - 1 < currentLimit);
        int result = lineAt(a) + n - 1;
        if (currentStart == Integer.MAX_VALUE) {
            Guard.checkCondition(currentLimit == Integer.MAX_VALUE);
            return result;
        }
        // The mapped range is capped so that it stops before the current block's first left line.
        return Math.min(result, currentStart - 1);
    }

    private void advance() {
        previousEnd = currentEnd;
        previousTotal = currentTotal;
        if (pending.isEmpty()) {
            currentTotal = Integer.MAX_VALUE;
            currentLimit = Integer.MAX_VALUE;
            currentEnd = Integer.MAX_VALUE;
            currentStart = Integer.MAX_VALUE;
            return;
        }
        final LineRange current = (LineRange) pending.remove(0);
        currentStart = current.getStartLeft();
        currentEnd = current.getEndLeft();
        currentLimit = current.getStartRight();
        currentTotal = current.getEndRight();
    }
}
