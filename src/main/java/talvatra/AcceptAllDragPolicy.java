package talvatra;

import java.util.List;

/**
 * Accepts every path list and always reports a size of 0.
 */
final class AcceptAllDragPolicy implements SizedCollection {

    public int size() {
        DebugDump.noop();
        return 0;
    }

    public boolean accepts(List paths) {
        return true;
    }

}
