/*
 * Computes the differing regions between two texts. Each side is looked up as a ColumnSpec whose
 * names are tokens and whose widths serve as character offsets. Token sequences are compared,
 * adjacent hunks are merged, and each block's token indices are converted back into character
 * ranges.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class DiffCalculator implements DiffAlgorithm {
  private final StringLookup similarityLookup;
  private final StringLookup tokenLookup;

  public DiffCalculator(StringLookup similarityLookup, StringLookup tokenLookup) {
    this.similarityLookup = similarityLookup;
    this.tokenLookup = tokenLookup;
  }

  /**
   * Each call builds a new SimilarityChecker over the same similarity lookup.
   */
  public PathMatcher getMatcher() {
    return new SimilarityChecker(similarityLookup);
  }

  public List diff(String leftPath, String rightPath, MatchOptions options) throws CancelException {
    // Equal path strings short-circuit to an empty list, so neither side is looked up at all.
    if (leftPath.equals(rightPath)) {
      return Collections.EMPTY_LIST;
    }

    // Both sides are loaded from tokenLookup.
    ColumnSpec leftLayout = tokenLookup.lookup(leftPath);
    ColumnSpec rightLayout = tokenLookup.lookup(rightPath);

    StringArrayTableModel lines = new StringArrayTableModel();
    lines.setValues(leftLayout.getNames(), rightLayout.getNames(), options);

    // The search covers the model's full index range, from getMin to getMax.
    SelectionRegions diff = new SelectionRegions(lines, new IntPair(lines.getMin(), lines.getMax()));
    List blocks = diff.collectResults();

    DiffHunkMerger merger = new DiffHunkMerger(lines, lines);
    merger.merge(blocks);

    // Map token-based blocks back to character offsets.
    List result = new ArrayList(blocks.size());
    // Widths act as a start-offset table in which entry i+1 is one past the end of token i, so it
    // needs one more entry than the last token index. For example, widths [0,4,9,15] with a left
    // block over token 1 alone give leftStart 4 and leftEnd 9-1=8.
    for (Iterator i = blocks.iterator(); i.hasNext();) {
      DiffBlock block = (DiffBlock) i.next();
      int leftStart = leftLayout.getWidths()[block.getStartA()];
      int leftEnd = leftLayout.getWidths()[block.getEndA() + 1] - 1;
      int rightStart = rightLayout.getWidths()[block.getStartB()];
      int rightEnd = rightLayout.getWidths()[block.getEndB() + 1] - 1;

      result.add(new DiffBlock(leftStart, leftEnd, rightStart, rightEnd));
    }

    return result;
  }
}
