/*
 * Supplies the result of Entry.create() on each provide call.
 */
package talvatra;

final class EntrySupplier implements ResultProvider {

    public Handler2 provide() {
        return Entry.create();
    }
}
