package talvatra;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * A group of local property modifications.
 */
public final class PropertyGroup {

    /**
     * The location of all properties.
     */
    private final ChangeEntry2 location;

    /**
     * The properties of the group which all have the specified location.
     */
    private final List entries;


    /**
     * entries must be non-empty, and each DoublePair's second must be this very location, compared
     * by identity rather than equals. The list is kept as given, not copied.
     */
    public PropertyGroup(ChangeEntry2 location, List entries) {
        Guard.checkCondition(!entries.isEmpty());
        for (Iterator it = entries.iterator(); it.hasNext(); ) {
            DoublePair entry = (DoublePair)it.next();
            Guard.checkCondition(entry.getSecond() == location);
        }

        this.location = location;
        this.entries = entries;
    }


// [PUBLIC INSTANCE METHODS] -------------------------------------------------

    public String toString() {
        // Only the first entry is shown.
        return "(" + location + ", " + ((DoublePair)entries.get(0)).getFirst() + "="
                                     + ((DoublePair)entries.get(0)).getRatio() + ")";
    }


// [GETTER/SETTER] -----------------------------------------------------------

    public ChangeEntry2 getLocation() {
        return location;
    }

    /**
     * Read-only view: changes made through the list passed to the constructor still show.
     */
    public List getEntries() {
        return Collections.unmodifiableList(entries);
    }

    public List getMoves() {
        return getEntries();
    }
}
