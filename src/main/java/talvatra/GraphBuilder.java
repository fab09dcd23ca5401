package talvatra;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the log entries a revision graph is built from, and the entries its nodes end up on.
 */
final class GraphBuilder {
    private final List entries = new ArrayList();
    private final List nodeEntries = new ArrayList();

    public void add(LogEntryData entry) {
        entries.add(entry);
    }

    public void register(LogEntryData entry) {
        nodeEntries.add(entry);
    }
}
