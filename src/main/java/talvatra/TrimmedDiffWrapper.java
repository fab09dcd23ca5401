/*
 * Narrows each block returned by a wrapped diff algorithm by dropping the characters that match at
 * the start and at the end of both sides. Block bounds are inclusive indexes into the two strings.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TrimmedDiffWrapper implements DiffAlgorithm {

    // Data members
    // ------------

    private final DiffAlgorithm delegate;


    // Constructors
    // ------------

    public TrimmedDiffWrapper(DiffAlgorithm delegate) {
        this.delegate = delegate;
    }


    // Implemented Interfaces
    // ----------------------

    public PathMatcher getMatcher() {
        return this.delegate.getMatcher();
    }


    // Methods
    // -------

    public List diff(String left, String right, MatchOptions options) throws CancelException {
        List blocks = this.delegate.diff(left, right, options);
        List trimmedBlocks = new ArrayList(blocks.size());

        for (Iterator it = blocks.iterator(); it.hasNext();) {
            DiffBlock block = (DiffBlock) it.next();

            // Example: with left "abXc", right "abYc" and a block of 0..3 on both sides, the
            // result is 2..2 on both sides, because a and b match at the front, c matches at the
            // back, and X against Y stops both loops.
            int leftStart = block.getStartA();
            int leftEnd = block.getEndA();
            int rightStart = block.getStartB();
            int rightEnd = block.getEndB();

            // Trim from beginning
            while (leftStart <= leftEnd && rightStart <= rightEnd
                    && left.charAt(leftStart) == right.charAt(rightStart)) {

                // The front trim runs first, so the back trim can never move an end below the new
                // start.
                leftStart++;
                rightStart++;
            }

            // Trim from end
            while (leftStart <= leftEnd && rightStart <= rightEnd
                    && left.charAt(leftEnd) == right.charAt(rightEnd)) {

                leftEnd--;
                rightEnd--;
            }

            // A block that is identical on both sides ends with its start one above its end, which
            // is an empty range.
            trimmedBlocks.add(new DiffBlock(leftStart, leftEnd, rightStart, rightEnd));
        }

        return trimmedBlocks;
    }

}
