/*
 * Builds copies of diff blocks: copyAll walks a list in order and passes each element to copy,
 * which makes a new DiffBlock with the same four start and end bounds, so the copies can be
 * changed without touching the source list.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChangeEntryCopier {
    public static List copyAll(List blocks) {
        List newBlocks = new ArrayList();
        for (Iterator iter = blocks.iterator(); iter.hasNext(); ) {
            newBlocks.add(copy((DiffBlock) iter.next()));
        }
        return newBlocks;
    }

    public static DiffBlock copy(DiffBlock blocks) {
        return new DiffBlock(blocks.getStartA(), blocks.getEndA(),
                blocks.getStartB(), blocks.getEndB());
    }
}
