/*
 * process accepts a list of entries, and lookup returns a ChangeStatus for a single entry. resolve
 * is a default method that simply calls lookup.
 */
package talvatra;

import java.util.List;

public interface StatusResolver
{
    void process(List entries);

    ChangeStatus lookup(ChangeEntry entry);

    // The form first-commit callers use.
    default ChangeStatus resolve(ChangeEntry entry) {
        return lookup(entry);
    }
}
