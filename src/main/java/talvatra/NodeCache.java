/*
 * Collects external statuses keyed by change entry as they are reported. A repeated key replaces
 * the earlier value, and getEntries returns the live map, not a copy.
 */
package talvatra;

import java.util.HashMap;
import java.util.Map;

public final class NodeCache extends AbstractCache {
    private final Map entries;

    public NodeCache(Context context) {
        super(context);
        entries = new HashMap();
    }

    public void onStatus(ChangeEntry2 key, ExternalStatus value) {
        entries.put(key, value);
    }

    public Map getEntries() {
        return entries;
    }
}
