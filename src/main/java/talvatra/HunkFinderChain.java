/*
 * Tries two row matchers in a fixed order and returns the rows of the first one that accepts the
 * source. If neither accepts it, the whole source becomes one range.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class HunkFinderChain {
    private final List hunkFinders = new ArrayList();

    public HunkFinderChain(final PathMatcher pathMatcher, final MatchOptions matchOptions) {
        this.hunkFinders.add(new DefaultHunkFinder(pathMatcher, matchOptions));
        this.hunkFinders.add(new LineMatcher(pathMatcher, matchOptions));
    }

    public List findHunks(final RowSource rowSource) throws CancelException {
        for (final RowMatcher rowMatcher : (List<RowMatcher>) this.hunkFinders) {
            if (rowMatcher.matches(rowSource)) {
                return rowMatcher.findRows(rowSource);
            }
        }
        return Collections.singletonList(new LineRange(0, rowSource.getLineCount() - 1, 0, rowSource.getColumnCount() - 1, false));
    }
}
