/*
 * Merges two position-ordered range lists, each read through its own RangeCursor, into DiffSegment
 * objects. At each step the side whose current position is lower gets a segment of its own that
 * stops just before the other side's position. When both sides are at the same position, they get
 * one shared segment ending where the shorter range ends. A final pass checks that consecutive
 * segments do not overlap on the left, ancestor or right coordinates.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

final class SegmentDiffer {
    public static List diffSegments(final List first, final List second) {
        final ArrayList<DiffSegment> segments = new ArrayList<DiffSegment>();
        final RangeCursor firstCursor = new RangeCursor(first);
        final RangeCursor secondCursor = new RangeCursor(second);
        while (firstCursor.hasMore() || secondCursor.hasMore()) {
            final int firstPos = Math.min(firstCursor.getEnd(), firstCursor.getLimit());
            final int secondPos = Math.min(secondCursor.getEnd(), secondCursor.getLimit());
            // The second side leads when its position is not above the first's and it still has
            // ranges. A tie with both sides remaining produces a shared segment.
            if (firstPos >= secondPos && secondCursor.hasMore()) {
                if (secondPos < firstPos || !firstCursor.hasMore()) {
                    // only the second side has a range here
                    final int from = secondCursor.getEnd();
                    // The segment stops one before the first side's position so the next segment
                    // can start there. For example, second at 3 and first at 7 give from 3, to at
                    // most 6, length 4.
                    final int to = Math.min(secondCursor.getLimit(), firstCursor.getEnd() - 1);
                    final int length = to - from + 1;
                    final int start = secondCursor.getStart();
                    final int nextStart = secondCursor.nextStart(to);
                    final int lineAt = firstCursor.lineAt(from);
                    // lineAt and mapRange place the span on the first side, which has no range of
                    // its own here.
                    final int mapRange = firstCursor.mapRange(from, length);
                    segments.add(new DiffSegment(lineAt, mapRange, start, nextStart, from, to, false, true));
                    continue;
                }
                // both sides have a range here
                final int from = secondCursor.getEnd();
                // A shared segment ends at the lower of the two range limits.
                final int to = Math.min(secondCursor.getLimit(), firstCursor.getLimit());
                final int firstStart = firstCursor.getStart();
                final int firstNextStart = firstCursor.nextStart(to);
                final int secondStart = secondCursor.getStart();
                final int secondNextStart = secondCursor.nextStart(to);
                segments.add(new DiffSegment(firstStart, firstNextStart, secondStart, secondNextStart, from, to, true, true));
            }
            else {
                // only the first side has a range here
                final int from = firstCursor.getEnd();
                // The first-only case mirrors the second-only case, stopping one before the second
                // side's position.
                final int to = Math.min(firstCursor.getLimit(), secondCursor.getEnd() - 1);
                final int length = to - from + 1;
                final int start = firstCursor.getStart();
                final int nextStart = firstCursor.nextStart(to);
                final int lineAt = secondCursor.lineAt(from);
                final int mapRange = secondCursor.mapRange(from, length);
                segments.add(new DiffSegment(start, nextStart, lineAt, mapRange, from, to, true, false));
            }
        }
        // Each segment must start no earlier than the previous one ends on all three coordinates,
        // or checkCondition fails.
        DiffSegment previous = null;
        for (final DiffSegment segment : segments) {
            if (previous != null) {
                Guard.checkCondition(previous.getRightEnd() <= segment.getRightStart() && previous.getAncestorEnd() <= segment.getAncestorStart() && previous.getLeftEnd() <= segment.getLeftStart());
            }
            previous = segment;
        }
        return segments;
    }
}
