/*
 * Holds a list of transaction locations and defines how it is stored. createLocationsMapping
 * builds the registry that maps the "TransactionLocation" and "TransactionLocations" names to
 * classes and renderers. visitFile writes the list and visitDirectory reads it back, both under
 * the key "locations".
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

public final class TransactionLocationsSchema implements Handler2 {
    public static ClassRegistry createLocationsMapping() {
        ClassRegistry registry = new ClassRegistry();
        // Starts from the range-settings registry so those types are known too.
        registry.registerAll(TransactionRangeSettings.createRegistry());
        // The Class is taken from an array's component type, which is NamedRevisionRange.class,
        // and cached in the static field. A concurrent first call just computes the same value.
        Class locationClass = transactionLocationClass;
        if (locationClass == null) {
            locationClass = new NamedRevisionRange[0].getClass().getComponentType();
            transactionLocationClass = locationClass;
        }
        registry.register("TransactionLocation", locationClass, new LocationRendererFactory());
        Class locationsClass = transactionLocationsClass;
        if (locationsClass == null) {
            locationsClass = new TransactionLocationsSchema[0].getClass().getComponentType();
            transactionLocationsClass = locationsClass;
        }
        registry.register("TransactionLocations", locationsClass, new TransactionLocationsSchemaProvider());

        return registry;
    }

    /**
     * The list object is never replaced, so references from getLocations stay valid.
     */
    private final List locations = new ArrayList();

    static Class transactionLocationsClass;
    static Class transactionLocationClass;

    public List getLocations() {
        return this.locations;
    }

    public void setLocations(List list) {
        // Copies the given elements, so later changes to the argument list do not affect this
        // list.
        this.locations.clear();
        this.locations.addAll(list);
    }

    public void visitFile(KeymapWriter writer) throws KeywordSubstitutionException {
        writer.writeList("locations", this.locations, KeymapType.LIST);
    }

    /**
     * Reads into the existing list object under the same key that visitFile writes.
     */
    public void visitDirectory(KeymapStore reader) throws KeywordSubstitutionException {
        reader.readList("locations", this.locations, KeymapType.LIST);
    }
}
