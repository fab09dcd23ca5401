/*
 * Splits two boolean arrays, where true marks an entry that has a counterpart, into alternating
 * regions built by the factory. Runs where both sides are true in step become secondary regions,
 * and runs where either side is false become primary regions. Each range passed to the factory is
 * an inclusive start and end index, first for the original side and then for the modified side. A
 * region the factory returns as null is left out of the list.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

public class BooleanSequenceDiffer {
    public static List diffSequences(boolean[] originalTokens, boolean[] modifiedTokens, IntQuadFactory factory) {
        final List result = new ArrayList();

        int originalIndex = 0;
        int modifiedIndex = 0;

        while (originalIndex < originalTokens.length || modifiedIndex < modifiedTokens.length) {
            // find sequence of equal entries
            final int equalOriginalIndex = originalIndex;
            final int equalModifiedIndex = modifiedIndex;
            while (originalIndex < originalTokens.length && modifiedIndex < modifiedTokens.length && originalTokens[originalIndex] && modifiedTokens[modifiedIndex]) {
                originalIndex++;
                modifiedIndex++;
            }
            // create region, if equal entries present
            if (originalIndex > equalOriginalIndex && modifiedIndex > equalModifiedIndex) {
                Object region = factory.createSecondary(equalOriginalIndex,
                        originalIndex - 1, equalModifiedIndex,
                        modifiedIndex - 1);
                if (region != null) {
                    result.add(region);
                }
            }

            // now find diff sequence
            int diffOriginalIndex = originalIndex;
            int diffModifiedIndex = modifiedIndex;
            // Each side skips its own false entries independently, so one side can stop at a true
            // entry while the other keeps going. For example, original [T,F,T] and modified [T,T]
            // give secondary (0,0,0,0), then primary (1,1,1,0) with an empty modified range, then
            // secondary (2,2,1,1).
            while (
                (originalIndex < originalTokens.length && !originalTokens[originalIndex])
                    || (modifiedIndex < modifiedTokens.length && !modifiedTokens[modifiedIndex])) {
                if (originalIndex < originalTokens.length && !originalTokens[originalIndex]) {
                    originalIndex++;
                }
                if (modifiedIndex < modifiedTokens.length && !modifiedTokens[modifiedIndex]) {
                    modifiedIndex++;
                }
            }

            // One side advancing is enough, so a one-sided run is still reported, and its empty
            // side has an end index one below its start.
            if (originalIndex > diffOriginalIndex || modifiedIndex > diffModifiedIndex) {
                Object region = factory.createPrimary(diffOriginalIndex,
                        originalIndex - 1, diffModifiedIndex,
                        modifiedIndex - 1);
                if (region != null) {
                    result.add(region);
                }
            }
            Preconditions.require(
                (originalIndex >= originalTokens.length && modifiedIndex >= modifiedTokens.length)
                    || (originalTokens[originalIndex] && modifiedTokens[modifiedIndex]));
        }

        return result;
    }
}
