/*
 * Registry of ObservedQuery objects. register rejects a query that is already present and delivers
 * its results at once, and unregister requires the query to be present. refreshAll delivers
 * results again to every registered query in HashSet order, which is unspecified.
 */
package talvatra;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class Resolver {
    private final Set entries = new HashSet();

    public void register(ObservedQuery query) {
        Guard.requireNonNull(query);
        Guard.checkCondition(!entries.contains(query));

        entries.add(query);
        query.deliverResults();
    }

    public void unregister(ObservedQuery query) {
        Guard.requireNonNull(query);
        Guard.checkCondition(entries.contains(query));

        entries.remove(query);
    }

    public void refreshAll() {
        for (Iterator iterator = this.entries.iterator(); iterator.hasNext();) {
            ObservedQuery registration = (ObservedQuery) iterator.next();
            registration.deliverResults();
        }
    }
}
