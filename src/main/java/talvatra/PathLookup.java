/*
 * Single-method lookup that maps a query string to a list of results.
 */
package talvatra;

import java.util.List;

public interface PathLookup {
    public List lookup(String query);
}
