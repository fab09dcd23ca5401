package talvatra;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits two sides of rows, each row flagged as matched or not, into consecutive ranges: runs of
 * matched rows pair up one to one and become same-length ranges, the unmatched rows between them
 * become hunks. The n-th matched row on the left pairs with the n-th matched row on the right.
 */
final class HunkBuilder {

    public static List build(boolean[] aMatched, boolean[] bMatched, RangeFactory factory) {
        List ranges = new ArrayList();
        int i = 0;
        int j = 0;
        while (i < aMatched.length || j < bMatched.length) {
            int aStart = i;
            int bStart = j;
            while (i < aMatched.length && !aMatched[i]) {
                i++;
            }
            while (j < bMatched.length && !bMatched[j]) {
                j++;
            }
            // A matched row without a partner on the other side is left to the hunk.
            if (i == aMatched.length || j == bMatched.length) {
                i = aMatched.length;
                j = bMatched.length;
            }
            if (i > aStart || j > bStart) {
                ranges.add(factory.createBackwardRange(aStart, i - 1, bStart, j - 1));
            }

            aStart = i;
            bStart = j;
            while (i < aMatched.length && j < bMatched.length && aMatched[i] && bMatched[j]) {
                i++;
                j++;
            }
            if (i > aStart) {
                ranges.add(factory.createForwardRange(aStart, i - 1, bStart, j - 1));
            }
        }
        return ranges;
    }

    private HunkBuilder() {
    }
}
