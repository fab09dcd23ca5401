package talvatra;

import java.util.Set;

/**
 * Provides a {@link Set} of entries.
 */
public interface EntrySource {

    /**
     * Entries of the set returned.
     */
    Set getEntries();
}
