/*
 * A KeyTypeEntry named "collection" whose attribute names are always the same shared list: "key"
 * and "type".
 */
package talvatra;

import java.util.Arrays;
import java.util.List;

final class CollectionAttributes extends KeyTypeEntry {
    private static final List COLLECTION_ATTRIBUTES = Arrays.asList(new String[]{
        "key", "type"
    });

    public CollectionAttributes() {
        super("collection");
    }

    public List getAttributeNames() {
        return COLLECTION_ATTRIBUTES;
    }
}
