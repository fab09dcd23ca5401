/*
 * A binding value that can be written to a KeymapWriter and read back from a KeymapStore.
 */
package talvatra;

public interface Config {
    Callback3 getData();

    void loadInto(KeymapWriter writer, String bindingName, Callback3 callback);

    Callback3 readValue(KeymapStore store, String bindingName) throws KeywordSubstitutionException;
}
