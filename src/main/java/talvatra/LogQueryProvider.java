/*
 * Computes differences between two strings. A TextSequence is set up from both inputs and the
 * whitespace option, and regions are collected over the range from its getMin to its getMax. That
 * list is handed to DiffHunkMerger.mergeAll and then returned. getMatcher returns a new
 * LineSimilarityCalculator on each call.
 */
package talvatra;

import java.util.List;

public final class LogQueryProvider implements DiffAlgorithm {

    public PathMatcher getMatcher() {
        return new LineSimilarityCalculator();
    }

    public List diff(String first, String collection, MatchOptions whitespaceOption) throws CancelException {
        TextSequence comparator = new TextSequence();
        comparator.setInputs(first, collection, whitespaceOption);

        List regions = new SelectionRegions(comparator, new IntPair(comparator.getMin(),
                comparator.getMax())).collectResults();

        new DiffHunkMerger(comparator, comparator).mergeAll(regions);

        return regions;
    }
}
