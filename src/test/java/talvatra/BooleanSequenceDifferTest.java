package talvatra;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;
import org.junit.Test;

/** The line diff that the compare views build their changed and unchanged blocks from. */
public class BooleanSequenceDifferTest {

    private static final IntQuadFactory REGIONS = new IntQuadFactory() {
        public Object createSecondary(int i, int j, int k, int l) {
            return "same " + i + "-" + j + " " + k + "-" + l;
        }

        public Object createPrimary(int i, int j, int k, int l) {
            return "changed " + i + "-" + j + " " + k + "-" + l;
        }
    };

    @Test
    public void splitsIntoEqualAndChangedRegions() {
        List regions = BooleanSequenceDiffer.diffSequences(new boolean[]{true, false, true}, new boolean[]{true, true}, REGIONS);
        assertEquals(Arrays.asList("same 0-0 0-0", "changed 1-1 1-0", "same 2-2 1-1"), regions);
    }

    @Test
    public void insertionAtTheEndLeavesTheOriginalSideEmpty() {
        List regions = BooleanSequenceDiffer.diffSequences(new boolean[]{true}, new boolean[]{true, false, false}, REGIONS);
        assertEquals(Arrays.asList("same 0-0 0-0", "changed 1-0 1-2"), regions);
    }
}
