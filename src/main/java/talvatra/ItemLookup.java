/*
 * Finds items for a query string, using the given SearchHelper state.
 */
package talvatra;

import java.util.Collection;

public interface ItemLookup {

    Collection find(SearchHelper state, String query);
}
